/*
 * Runs as a foreground service. On each start command it posts an ongoing notification, gets its
 * managers by injection and restarts two repeating timers that use the same delay setting. If GPS
 * sending is enabled and the GPS provider is on, it also asks for location fixes, which arrive as
 * broadcasts to LocationUpdatesBroadcastReceiver. Injection has to happen before the timers start,
 * because both start methods read settingManager. onDestroy undoes each step: it drops the
 * notification, cancels both timers and removes the location request made with the same
 * PendingIntent.
 */
package ru.kg.mobilest.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import dev.b3nedikt.restring.Restring;

import javax.inject.Inject;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.LocationUpdatesBroadcastReceiver;
import ru.kg.mobilest.R;
import ru.kg.mobilest.TimerUpdate;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;
import ru.kg.mobilest.usecase.ITruckManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

public class UpdateDataService extends Service {
    private static final long UPDATE_INTERVAL = 60000;
    private static final long FASTEST_UPDATE_INTERVAL = 30000;
    private static final long MAX_WAIT_TIME = 60000 * 5;
    @Inject
    protected IOrderManager orderManager;
    @Inject
    protected IOperationManager operationManager;
    @Inject
    protected IMessageManager messageManager;
    @Inject
    protected ISettingManager settingManager;
    @Inject
    protected IMobileInfoManager mobileInfoManager;
    @Inject
    protected IPreferenceManager preferenceManager;
    @Inject
    protected IDriverManager driverManager;
    @Inject
    protected ITruckManager truckManager;
    /**
     * Notification id passed to startForeground; stopForeground(true) later removes the
     * notification posted under it.
     */
    private static final int BACKGROUND_SERVICE_ID = 123123;
    /**
     * Set only when GPS sending is enabled at start; the null check in onDestroy skips removing
     * updates that were never requested.
     */
    private LocationManager locationManager;
    private TimerUpdate timer;
    private TimerNotification timerNotification;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is posted first, so the service is already in the foreground when
        // injection and timer setup run.
        startForegroundNotification();
        // Must come before the timer starts and the isSendGps check, which all use injected
        // managers; each later start command injects again and replaces every field.
        ConsoleSTApplication.getPresenterLayerComponent().inject(this);
        startTimerUpdate();
        startNotificationTimer();
        if (settingManager.isSendGps()) {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // The provider state is read once here; if GPS is off at start, no request is made
            // until the next start command.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    // A minimum time of 1 ms and a minimum distance of 1 m ask for nearly every
                    // fix; results come through the broadcast PendingIntent rather than a listener
                    // on this service.
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 1, 1, getPendingIntent());
                } catch (SecurityException e) {
                    // Without location permission the request is dropped and the service keeps
                    // running with its timers only.
                    e.printStackTrace();
                }
            }
        }
        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand again, which reruns this setup; both start methods cancel any earlier
        // timer first, so repeated starts leave one of each.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForegroundNotification();
        stopTimerUpdate();
        stopNotificationTimer();
        if (locationManager != null) {
            // getPendingIntent yields a PendingIntent equal to the one registered in
            // onStartCommand, which is what removeUpdates needs to match the request.
            locationManager.removeUpdates(getPendingIntent());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this service's string lookups, such as the notification
        // title, through Restring.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    //region TIMER
    public void startTimerUpdate() {
        // The setting is in seconds and is scaled to milliseconds below; for example, 60 gives a
        // period of 60000 ms.
        int delayInSeconds = settingManager.getDelayUpdateDataInSeconds();
        // A cancelled java.util.Timer cannot be scheduled again, so the old one is cancelled and a
        // fresh TimerUpdate is built each time.
        stopTimerUpdate();
        timer = new TimerUpdate(
                orderManager,
                messageManager,
                operationManager,
                mobileInfoManager,
                driverManager,
                truckManager,
                this);
        // First run after 15000 ms, then once per configured period.
        timer.schedule(1000 * 15, delayInSeconds * 1000);
    }

    public void stopTimerUpdate() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startNotificationTimer() {
        stopNotificationTimer();
        timerNotification = new TimerNotification(
                preferenceManager,
                this
        );
        int delayInSeconds = settingManager.getDelayUpdateDataInSeconds();

        // Starts 20 s after scheduling, 5 s after the update timer's first run, with the same
        // period; with a 60 s setting the runs fall at 15 s and 20 s, then at 75 s and 80 s.
        timerNotification.schedule(1000 * 20, delayInSeconds * 1000);
    }

    public void stopNotificationTimer() {
        if (timerNotification != null) {
            timerNotification.cancel();
        }
    }
    //endregion

    //region FOREGROUND
    private String createNotificationChannel(String channelId, String channelName) {
        // Importance NONE gives the channel the lowest importance; the id is returned so the
        // caller can pass it straight to setChannelId.
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }

    private void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, ContainerActivity_.class);

        // Tapping the notification opens ContainerActivity_; nothing fills the intent in later, so
        // it can be immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Notification notification;

        // The builder path covers API level 4 and above; the bare Notification constructor is for
        // lower levels.
        if (Build.VERSION.SDK_INT >= 4) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.app_icon)
                    .setTicker(getString(R.string.app_name1))
                    .setContentTitle(getString(R.string.app_name1))
                    .setContentText("Фоновая служба")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // From Android O a notification needs a channel, so one is created before building.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(createNotificationChannel(
                        "SmartTruck.UpdateDataService",
                        "SmartTruck.UpdateDataService")
                );
            }
            notification = builder.build();
        } else {
            notification = new Notification(
                    R.drawable.app_icon,
                    getString(R.string.app_name1),
                    System.currentTimeMillis()
            );
        }
        startForeground(BACKGROUND_SERVICE_ID, notification);
    }

    private void stopForegroundNotification() {
        // Passing true also removes the ongoing notification, not just the foreground state.
        stopForeground(true);
    }

    //endregion

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        intent.setAction("ru.kg.mobilest.action.PROCESS_UPDATES");
        // With request code 0 and FLAG_UPDATE_CURRENT, every call returns the same PendingIntent.
        // This is what lets a repeated location request replace the old one. It is mutable
        // because the system puts the fix into it.
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
