/*
 * Yes/No dialog built on BaseAlertWindow that passes button presses on to the registered
 * AlertDialogListener objects. The constructor settles the button labels before init wires the
 * handlers. Either button first notifies onClickYes or onClickNo, then cancels the dialog. The
 * dialog's cancel listener clears isOpenedAlert and sends onClosed. While isOpenedAlert is set,
 * show returns null instead of building a second dialog.
 */
package ru.kg.viewcomponents.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import ru.kg.viewcomponents.R;

public class AlertDialogWindow extends BaseAlertWindow implements INotifier<AlertDialogListener>{

	public final static int applyButtonId = 0;
	public final static int cancelButtonId = 1;

	private String applyButtonName = "Да";
	private String cancelButtonName = "Нет";

	private Boolean isOpenedAlert = false;

	public AlertDialogWindow(Context context) {
		super(context);
		applyButtonName = context.getString(R.string.Yes);
		cancelButtonName = context.getString(R.string.No);
		this.init();
	}

	public AlertDialogWindow(Context context, String applyButtonName, String cancelButtonName) {
		super(context);
		this.applyButtonName = applyButtonName;
		this.cancelButtonName = cancelButtonName;
		this.init();
	}

	/**
	 * Works only after show, because alertDialog is created there; 0 and 1 map to the positive and
	 * negative platform buttons, and any other id is passed through as a platform button id.
	 */
	public void setVisibilityButton(int buttonId, boolean showHide) {
		int platformId = buttonId == applyButtonId ? DialogInterface.BUTTON_POSITIVE
				: buttonId == cancelButtonId ? DialogInterface.BUTTON_NEGATIVE : buttonId;
		Button button = this.alertDialog.getButton(platformId);
		if (button != null) {
			button.setVisibility(showHide ? View.VISIBLE : View.GONE);
		}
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
		this.setPositiveButton(applyButtonName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				for (AlertDialogListener listener : listeners) {
					listener.onClickYes();
				}
				dialog.cancel();
			}
		});
		this.setNegativeButton(cancelButtonName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				for (AlertDialogListener listener : listeners) {
					listener.onClickNo();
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
