/*
 * Callbacks the dialog windows send; each window fires only those that match its buttons or rows.
 */
package ru.kg.viewcomponents.modal;

public interface AlertDialogListener {
    void onClosed();
    void onClickYes();
    void onClickNo();
    void onClickItem(int position);
}
