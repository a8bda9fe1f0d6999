/*
 * Extends the dialog builder with a listener list and a show that returns the visible dialog
 * instead of building a second one.
 */
package ru.kg.mobilest.view.modal;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

public class BaseAlertWindow extends AlertDialog.Builder implements INotifier<AlertDialogListener>
{
	private AlertDialog alert;

	/**
	 * Subclass button handlers iterate this list. Duplicates are allowed, so adding one listener
	 * twice delivers each event twice.
	 */
	protected ArrayList<AlertDialogListener> listeners = new ArrayList<>();

	public BaseAlertWindow(Context context)
	{
		super(context);
	}

	@Override public AlertDialog show()
	{
		// If the last dialog is still showing, it is returned unchanged. Otherwise a fresh dialog
		// is built from the current builder settings.
		if (alert != null && alert.isShowing()) return alert;

		alert = create();
		alert.show();
		return alert;
	}

	@Override public void addListener(AlertDialogListener listener)
	{
		listeners.add(listener);
	}

	@Override public void removeListener(AlertDialogListener listener)
	{
		listeners.remove(listener);
	}
}
