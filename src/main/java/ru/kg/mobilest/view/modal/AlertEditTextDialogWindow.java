/*
 * Adds one text field as the content of the yes/no dialog. Callers read and prefill it through
 * getTextEdit and setTextEdit.
 */
package ru.kg.mobilest.view.modal;

import android.content.Context;
import android.widget.EditText;

public class AlertEditTextDialogWindow extends AlertDialogWindow
{
	private final EditText input;

	public AlertEditTextDialogWindow(Context context)
	{
		super(context);
		input = new EditText(context);
		this.setView(input);
	}

	public String getTextEdit()
	{
		// Returns the field's current content as a String, empty if nothing was typed.
		return input.getText().toString();
	}

	public void setTextEdit(String text)
	{
		input.setText(text);
	}
}
