/*
 * Single-button notice built on BaseAlertWindow. Its button sends onClickYes to all listeners and
 * then cancels the dialog, and the cancel listener resets isOpenedAlert and sends onClosed.
 */
package ru.kg.viewcomponents.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertWindow extends BaseAlertWindow implements INotifier<AlertDialogListener>{
//окно не показывается повторно, пока уже открыто
	protected String applyButtonName = "Ok";
	/**
	 * Cleared only in the cancel listener below, so the cancel path is what allows the next show.
	 */
	private Boolean isOpenedAlert = false;

	public AlertWindow(Context context) {
		super(context);
		this.init();
	}


	/**
	 * The label must be set before init, which reads applyButtonName when it wires the button.
	 */
	public AlertWindow(Context context, String applyButtonName) {
		super(context);
		this.applyButtonName = applyButtonName;
		this.init();
    }

    @Override
	public AlertDialog show() {
		if (this.isOpenedAlert) {
			return null;
		}
		this.isOpenedAlert = true;
		return super.show();
	}

	private void init() {
		this.setPositiveButton(this.applyButtonName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				for (AlertDialogListener listener : listeners) {
					listener.onClickYes();
				}
				dialog.cancel();
			}
		});
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				isOpenedAlert = false;
				for (AlertDialogListener listener : listeners) {
					listener.onClosed();
				}
			}
		});
	}

}
