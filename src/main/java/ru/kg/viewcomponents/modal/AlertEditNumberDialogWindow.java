/*
 * Text-input dialog labelled Save and Cancel whose field asks for a numeric keyboard.
 */
package ru.kg.viewcomponents.modal;

import android.content.Context;
import android.text.InputType;

public class AlertEditNumberDialogWindow extends AlertEditDialogWindow {

    public AlertEditNumberDialogWindow(Context context) {

        super(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER );
    }
}
