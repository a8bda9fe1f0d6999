/*
 * Text-input dialog labelled Yes and No whose field masks the typed text as a password.
 */
package ru.kg.viewcomponents.modal;

import android.content.Context;
import android.text.InputType;

import ru.kg.viewcomponents.R;

public class AlertPasswordDialogWindow extends AlertEditDialogWindow {

    public AlertPasswordDialogWindow(Context context) {
        super(context,context.getString(R.string.Yes), context.getString(R.string.No) );
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

}
