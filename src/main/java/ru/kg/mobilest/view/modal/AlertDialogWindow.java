/*
 * A yes/no dialog that tells listeners which answer was chosen. It also refuses a second show
 * while one is open, using a flag that show sets and the cancel listener clears.
 */
package ru.kg.mobilest.view.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogWindow extends BaseAlertWindow implements INotifier<AlertDialogListener>
{
	/**
	 * Both buttons call cancel, and cancelling clears this flag, so picking either answer allows
	 * the next show.
	 */
	private Boolean isOpenedAlert = false;

	public AlertDialogWindow(Context context)
	{
		super(context);
		this.setPositiveButton("Да", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				for (final AlertDialogListener element : listeners)
					element.onClickYes();
				dialog.cancel();
			}
		});

		this.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				for (final AlertDialogListener element : listeners)
					element.onClickNo();
				dialog.cancel();
			}
		});

		this.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				isOpenedAlert = false;
			}
		});
	}

	@Override public AlertDialog show()
	{
		// Returns null instead of a dialog when one is already open, so callers must handle a null
		// result.
		if (isOpenedAlert) return null;
		isOpenedAlert = true;
		return super.show();
	}
}
