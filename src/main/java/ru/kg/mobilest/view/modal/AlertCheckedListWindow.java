/*
 * Builds a non-cancelable multi-choice dialog from a string collection. It forwards each check
 * toggle and the OK press to the listeners registered through BaseAlertWindow.
 */
package ru.kg.mobilest.view.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Collection;

import ru.kg.mobilest.R;

public class AlertCheckedListWindow extends BaseAlertWindow
{
	public AlertCheckedListWindow(Context context, Collection<String> collection, boolean[] checkedItems)
	{
		super(context);

		// The collection's iteration order sets the index reported as which, and checkedItems
		// gives the starting check state for each index. For example, the third string maps to
		// which = 2.
		this.setMultiChoiceItems(collection.toArray(new String[] {}), checkedItems, new DialogInterface.OnMultiChoiceClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, final int which, boolean isChecked)
			{
				for (final AlertDialogListener element : listeners)
					element.onClickMultiChoiceItem(which, isChecked);
			}
		});

		this.setPositiveButton(R.string.app_alert_ok_option, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				for (final AlertDialogListener element : listeners)
					element.onClickYes();
				// Listeners run before the dialog closes, so they can still read state tied to it.
				dialog.cancel();
			}
		});

		// Back press and outside touch do not close this dialog, and the positive button is the
		// only button it offers.
		this.setCancelable(false);
		this.create();
	}

	@Override public android.app.AlertDialog show()
	{
		return super.show();
	}
}
