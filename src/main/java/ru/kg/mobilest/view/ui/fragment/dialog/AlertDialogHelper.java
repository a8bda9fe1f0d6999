/*
 * Builds themed AlertDialog instances for login, connection-error, welcome and exit prompts. Each
 * static method sets up an AlertDialog.Builder with the same dialog style and returns the created
 * dialog without showing it, so the caller decides when to call show(). The settings and exit
 * builders attach their own button handlers that start activities. The info and welcome builders
 * pass every button press to the caller's listener, which tells the buttons apart by its which
 * argument.
 */
package ru.kg.mobilest.view.ui.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ru.kg.mobilest.R;
import ru.kg.mobilest.view.ui.activity.MainActivity_;

public class AlertDialogHelper {
    /**
     * Asks for a password in a plain EditText and starts settingsIntent only on an exact,
     * case-sensitive match; putExtra changes the intent object the caller passed in.
     */
    public static AlertDialog createLoginSettingsDialog(final Activity context, final String realPassword, final Intent settingsIntent){

        final AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.TraskoTheme_Base_Dialog);

        final EditText edt = new EditText(context);
        adb.setTitle(R.string.enter_password);
        adb.setView(edt);
        adb.setPositiveButton(R.string.app_alert_yes_option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // String.equals never matches null, so a null realPassword rejects every entry,
                // including an empty one.
                if (edt.getText().toString().equals(realPassword)) {

                    settingsIntent.putExtra("is_admin_param",true);
                    context.startActivity(settingsIntent);

                } else {
                    // onClick already runs on the main thread, where runOnUiThread executes the
                    // Runnable at once.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }
        });

        adb.setNegativeButton(R.string.app_alert_no_option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        return adb.create();
    }


    /**
     * alertCode picks the variant: 1 gives a Yes/No prompt about loading the last profile, 3 a
     * resource-state error, and any other value a title-only connection error.
     */
    public static AlertDialog createLoginInfoDialog(Context context, DialogInterface.OnClickListener clickListener, int alertCode){
        AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.TraskoTheme_Base_Dialog);

        if (alertCode == 1 ){

            // With setCancelable(false), back presses and outside taps do not close this variant,
            // so the user must answer through clickListener.
            adb.setTitle(R.string.app_connection_error)
                    .setMessage(R.string.app_connection_load_last_profile)
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setCancelable(false)

                    .setPositiveButton(R.string.app_alert_yes_option, clickListener)
                    .setNegativeButton(R.string.app_alert_no_option, clickListener);
        }else if (alertCode == 3){
            // The single OK button is registered as the negative button, so clickListener receives
            // DialogInterface.BUTTON_NEGATIVE for it, here and in the fallback branch.
            adb.setTitle(R.string.app_error)
                    .setMessage(R.string.app_state_of_resource_fail)
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setCancelable(true)

                    .setNegativeButton(R.string.app_alert_ok_option, clickListener);

        }else{
            adb.setTitle(R.string.app_connection_error)
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setCancelable(true)
                    .setNegativeButton(R.string.app_alert_ok_option, clickListener);
        }


        return  adb.create();
    }


    public static AlertDialog createLoginWelcomeDialog(Context context, DialogInterface.OnClickListener clickListener, String content, String title){
        AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.TraskoTheme_Base_Dialog);

        // A null or empty title is skipped, so the dialog has no title bar rather than a blank
        // one.
        if (title != null&&!title.equals("")) adb.setTitle(title);

        adb.setMessage(content)
                .setPositiveButton(R.string.app_alert_yes_option, clickListener)
                .setNegativeButton(R.string.app_alert_no_option, clickListener);

        return  adb.create();
    }

    public static AlertDialog createExitDialog(final Context context){
        AlertDialog.Builder adb = new AlertDialog.Builder(context, R.style.TraskoTheme_Base_Dialog);

        adb.setMessage(R.string.alert_exit);
        adb.setPositiveButton(R.string.app_alert_yes_option, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity, and
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity_
                // in its task.
                Intent intent = new Intent(context, MainActivity_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        adb.setNegativeButton(R.string.app_alert_no_option, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        return adb.create();
    }



}
