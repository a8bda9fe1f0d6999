/*
 * Dialog with one text field, labelled Save and Cancel by default, that subclasses reuse by
 * changing the field's input type. The EditText is created once and handed to the builder, so
 * every dialog built from this builder shows that same view.
 */
package ru.kg.viewcomponents.modal;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ru.kg.viewcomponents.R;

public class AlertEditDialogWindow extends AlertDialogWindow {

    protected final EditText input;

    public AlertEditDialogWindow(Context context) {
        this(context, context.getString(R.string.Save), context.getString(R.string.Cancel));
    }

    public AlertEditDialogWindow(Context context, String applyButtonName, String cancelButtonName) {
        super(context, applyButtonName, cancelButtonName);
        input = new EditText(context);
        this.setView(input);
        // On close the view's parent is emptied: a View can have only one parent, and attaching
        // the field to the next dialog while it is still attached would throw.
        this.addListener(new AlertDialogListener() {
            @Override
            public void onClosed() {
                ((ViewGroup) input.getParent()).removeAllViews();
            }

            @Override
            public void onClickYes() {
            }

            @Override
            public void onClickNo() {

            }

            @Override
            public void onClickItem(int position) {

            }
        });
    }

    public String getTextEdit() {

        return input.getText().toString();
    }
    public void setTextEdit(String text) {

        input.setText(text);
    }
    public void setTextEditableFalse() {

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence pSource, int pStart, int pEnd, Spanned pDest, int pDestStart, int pDestEnd) {
                // Deletions arrive with an empty source and get the replaced text back, while
                // insertions get nothing, so the text never changes: deleting "c" from "abc"
                // returns "c" and leaves "abc".
                if (pSource.length() < 1) return pDest.subSequence(pDestStart, pDestEnd);
                return "";
            }
        };
        // setFilters replaces any filters set earlier on the field.
        input.setFilters(new InputFilter[] { filter });

    }

    public void notShowKeyboard() {

        InputMethodManager imm = (InputMethodManager) this.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
