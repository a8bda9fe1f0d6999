/*
 * Builds modal, non-cancelable dialogs and shows them right away. startConnection returns a
 * waiting dialog that the caller later passes to endConnection. errorConnection reports a failed
 * connection with either a single OK button or a Yes/No choice. Every method returns the dialog it
 * showed, so the caller owns its dismissal.
 */
package ru.kg.mobilest.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CreatorAlert {

    /**
     * Creates and shows the dialog directly, unlike endConnection, so it must be called on the UI
     * thread. Because it cannot be cancelled, it stays up until endConnection or the caller
     * dismisses it.
     */
    public static AlertDialog startConnection(Context context) {
        AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context)
                    .setTitle("Please, wait")
                    .setMessage("Connection ...")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false);

        AlertDialog al = builder.create();
        al.show();
        return al;
    }

    /**
     * Posts to the UI thread so it can be called from background threads. dismiss() removes the
     * dialog window so it is not left attached to the activity; a destroyed activity's windows
     * are already gone.
     */
    public static void endConnection(final Activity activity, final AlertDialog al) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!activity.isDestroyed())
                    al.dismiss();
            }
        });
    }

    public static AlertDialog errorConnection(Activity activity) {
        // Delegates with a null listener and null profile flag, which gives the OK-only dialog
        // whose button just closes it.
        return errorConnection(activity, null, null);
    }

    /**
     * A null loadLastProfile selects the OK-only dialog, and any other value selects Yes/No. The
     * value's text is never shown, since the message is a fixed question. The same listener serves
     * both buttons, so it must tell them apart by the which argument (BUTTON_POSITIVE or
     * BUTTON_NEGATIVE).
     */
    public static AlertDialog errorConnection(Activity activity,
                                              DialogInterface.OnClickListener listener, String loadLastProfile) {

        AlertDialog.Builder builder;
        if (loadLastProfile == null) {
            builder = new AlertDialog.Builder(activity)
                    .setTitle("Error connection")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setNegativeButton("OK", listener);

        } else {
            builder = new AlertDialog.Builder(activity)
                    .setTitle("Error connection")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setMessage("Load last profile?")
                    .setPositiveButton("Yes", listener)
                    .setNegativeButton("No", listener);

        }
        AlertDialog al = builder.create();
        al.show();
        return al;
    }
}
