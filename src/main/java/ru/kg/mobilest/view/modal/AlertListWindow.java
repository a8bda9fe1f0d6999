/*
 * Shows a non-cancelable list built from a string collection. It reports the tapped index to each
 * registered listener, then closes.
 */
package ru.kg.mobilest.view.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Collection;

public class AlertListWindow extends BaseAlertWindow
{
	public AlertListWindow(Context context, Collection<String> collection)
	{
		super(context);

		// The indexes passed to onClickItem follow the collection's iteration order. For example,
		// tapping the second string yields which = 1.
		this.setItems(collection.toArray(new String[] {}), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, final int which)
			{
				for (final AlertDialogListener element : listeners)
					element.onClickItem(which);
				dialog.cancel();
			}
		});

		this.setCancelable(false);
		this.create();
	}

	@Override public android.app.AlertDialog show()
	{
		return super.show();
	}
}
