/*
 * Single-button info dialog labelled Yes, with the same open-flag guard and notify-then-cancel
 * flow as AlertDialogWindow but no cancel button.
 */
package ru.kg.viewcomponents.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import ru.kg.viewcomponents.R;

public class InfoAlertDialogWindow extends BaseAlertWindow implements INotifier<AlertDialogListener>
{

/**
 * Equal to the platform's BUTTON_POSITIVE, so setVisibilityButton can pass ids straight to
 * getButton without mapping them.
 */
public final static int applyButtonId = DialogInterface.BUTTON_POSITIVE;
	

	protected String applyButtonName = "Да";

	private Boolean isOpenedAlert = false;

	public InfoAlertDialogWindow(Context context) {
		super(context);
		applyButtonName = context.getString(R.string.Yes);
		this.init();
	}

	/**
	 * Needs a prior show, which creates alertDialog; buttonId is a platform button id such as
	 * applyButtonId.
	 */
	public void setVisibilityButton(int buttonId, boolean showHide) {
		Button button = this.alertDialog.getButton(buttonId);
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
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// The cancel listener is the only place that clears the flag, and the button
				// reaches it through dialog.cancel().
				isOpenedAlert = false;
				for (AlertDialogListener listener : listeners) {
					listener.onClosed();
				}
			}
		});
	}

}
