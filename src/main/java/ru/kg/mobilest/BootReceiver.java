/*
 * Starts UpdateDataService when a broadcast arrives. If startService throws IllegalStateException,
 * Android 8.0 and later retry with startForegroundService; on earlier versions the exception is
 * swallowed and nothing starts.
 */
package ru.kg.mobilest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ru.kg.mobilest.services.UpdateDataService;

public class BootReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, UpdateDataService.class));
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(new Intent(context, UpdateDataService.class));
        }
    }
}
