/*
 * Base callback for list taps; onClickItem does nothing unless a subclass overrides it.
 */
package ru.kg.mobilest.view.ui.fragment.dialog;

public abstract class ListenerListDialog {

    public void onClickItem(int position){};

}
