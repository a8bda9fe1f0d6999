/*
 * Base for the library's alert windows: an AlertDialog.Builder that keeps a listener list for
 * subclasses and remembers the last dialog it built. show reuses that dialog while it is on
 * screen. Otherwise it builds a new dialog, shows it and restyles its buttons so they share the
 * row evenly. refresh and hide act on the remembered dialog.
 */
package ru.kg.viewcomponents.modal;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaseAlertWindow extends AlertDialog.Builder implements INotifier<AlertDialogListener> {
    protected ArrayList<AlertDialogListener> listeners = new ArrayList<AlertDialogListener>();
    protected AlertDialog alertDialog;

    public BaseAlertWindow(Context context) {
        super(context);
    }

	@Override
	public AlertDialog show() {
		if (this.alertDialog != null && this.alertDialog.isShowing()) {
			return this.alertDialog;
        }
        // Each call made after the last dialog stopped showing creates a new dialog from the
        // builder's current settings.
        AlertDialog dialog = this.create();
        this.alertDialog = dialog;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();

        // Styling comes after dialog.show(), because the button views exist only once the dialog
        // is shown; a button the dialog lacks comes back null and is skipped.
        Button applyButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0x11000000);
        gd.setStroke(1, 0x01FFFFFF);

        if (applyButton != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) applyButton.getLayoutParams();
            lp.weight = 1;
            applyButton.setLayoutParams(lp);

            LinearLayout parent = (LinearLayout) applyButton.getParent();
            parent.setGravity(Gravity.CENTER_HORIZONTAL);
            // The code hides the bar's child at index 1 so the weighted buttons fill the row.
            View leftSpacer = parent.getChildAt(1);

            leftSpacer.setVisibility(View.GONE);

            applyButton.setBackground(gd);
        }
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        if (cancelButton != null) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            lp2.weight = 1;
            cancelButton.setLayoutParams(lp2);

            LinearLayout parent2 = (LinearLayout) cancelButton.getParent();
            parent2.setGravity(Gravity.CENTER_HORIZONTAL);
            View leftSpacer2 = parent2.getChildAt(1);

            leftSpacer2.setVisibility(View.GONE);

            cancelButton.setBackground(gd);
        }

        return dialog;
    }

    public void refresh () {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            // cancel, unlike dismiss, runs the cancel listener, so subclasses reset their open
            // flag and send onClosed before the same dialog is shown again.
            this.alertDialog.cancel();
            this.alertDialog.show();
        }
    }

    public void hide () {
        if (this.alertDialog != null) {
            // dismiss does not run the cancel listener, so listeners get no onClosed from hide.
            this.alertDialog.dismiss();
        }
    }

	@Override
	public void addListener(AlertDialogListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void removeListener(AlertDialogListener listener) {
		this.listeners.remove(listener);
	}
}
