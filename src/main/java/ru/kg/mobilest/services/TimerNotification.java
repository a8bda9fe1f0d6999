package ru.kg.mobilest.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

import ru.kg.mobilest.R;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.view.ui.activity.ContainerActivity_;

/**
 * Timer that turns the flags other parts of the app store in the preferences into notifications:
 * a changed plan ("isNewPlan", set by ContentProvider.updateAllOrders), a new message
 * ("is_exist_new_message", set by MessageManager) and a truck moving away from its operation
 * ("is_max_distance_limit_exceeded", set by OperationTrackerTimer). A changed plan is also
 * broadcast as NOTIFY_ABOUT_CHANGE_PLAN, with the order number in "action_param"; MessageManager
 * broadcasts NOTIFY_ABOUT_NEW_MESSAGE itself. The flags are cleared by the screens that show them.
 */
public class TimerNotification extends Timer {
    private static final String CHANNEL_ID = "SmartTruck.TimerNotification";
    private static final int NEW_PLAN_ID = 1;
    private static final int NEW_MESSAGE_ID = 2;
    private static final int MAX_DISTANCE_ID = 3;

    private IPreferenceManager preferenceManager;
    private Context context;

    public TimerNotification(IPreferenceManager preferenceManager, Context context) {
        this.preferenceManager = preferenceManager;
        this.context = context;
    }

    /**
     * The text last posted under each notification id, or null while none is shown. A
     * notification is posted only when its text changes, so a dismissed one does not come back
     * every period while its flag stays set.
     */
    private final String[] shownTexts = new String[4];

    /**
     * One task instance is shared. A TimerTask can be scheduled only once, so a second call to
     * schedule throws IllegalStateException.
     */
    private TimerTask tTask = new TimerTask() {

        @Override
        public void run() {
            // Catching keeps the Timer alive; an uncaught exception would end the timer thread.
            try {
                String orderNumber = preferenceManager.getSharedPreference("lastUpdatedOrderPlan");
                if (update(NEW_PLAN_ID, isSet("isNewPlan"), "Изменён план заказа № " + orderNumber)) {
                    Intent intent = new Intent("NOTIFY_ABOUT_CHANGE_PLAN");
                    intent.putExtra("action_param", orderNumber);
                    context.sendBroadcast(intent);
                }
                String category = preferenceManager.getSharedPreference("categoryOfTheLastReceivedMessage");
                update(NEW_MESSAGE_ID, isSet("is_exist_new_message"),
                        category.isEmpty() ? "Новое сообщение" : "Новое сообщение: " + category);
                update(MAX_DISTANCE_ID, isSet("is_max_distance_limit_exceeded"),
                        "Превышено расстояние до места текущей операции");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void schedule(long delay, long period) {
        super.schedule(tTask, delay, period);
    }

    private boolean isSet(String name) {
        return preferenceManager.getSharedPreference(name).equals("true");
    }

    /**
     * Posts the notification when the flag is set and the text differs from the one shown, and
     * removes it when the flag is cleared. Returns true when it was posted. A tap opens the main
     * container.
     */
    private boolean update(int id, boolean isSet, String text) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!isSet) {
            if (shownTexts[id] != null) {
                manager.cancel(id);
                shownTexts[id] = null;
            }
            return false;
        }
        if (text.equals(shownTexts[id])) {
            return false;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
                new Intent(context, ContainerActivity_.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name1))
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not create a second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
        manager.notify(id, builder.build());
        shownTexts[id] = text;
        return true;
    }
}
