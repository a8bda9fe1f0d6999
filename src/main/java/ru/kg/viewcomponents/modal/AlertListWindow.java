/*
 * Non-cancelable list dialog that sends the tapped row's index, in the collection's iteration
 * order, to every listener and then cancels itself.
 */
package ru.kg.viewcomponents.modal;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Collection;

public class AlertListWindow extends BaseAlertWindow {
	public AlertListWindow(Context context, Collection<String> col) {
        super(context);

        this.setItems(col.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					for (AlertDialogListener listener : listeners) {
						listener.onClickItem(which);
					}
					dialog.cancel();
			}
		});
        // Back presses and outside taps cannot close it, so picking a row is the way out.
        this.setCancelable(false);
		this.create();
	}
}
