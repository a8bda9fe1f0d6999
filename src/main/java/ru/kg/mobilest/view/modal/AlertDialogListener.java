/*
 * Callbacks the alert windows invoke for yes, no, single-item and multi-choice toggle events.
 */
package ru.kg.mobilest.view.modal;

public interface AlertDialogListener {
    void onClickYes();
    void onClickNo();
    void onClickItem(final int which);
    void onClickMultiChoiceItem(final int which, boolean isChecked);
}
