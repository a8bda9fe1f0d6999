/*
 * Long-running service that, on every start command, fills its managers by injection and replaces
 * its OperationTrackerTimer with a new one. The timer gets the order manager, this service as
 * context, the preference manager and a distance limit from the settings. It is then scheduled
 * with a fixed 10-second value and the configured update delay. Returning START_STICKY asks the
 * system to recreate the service if it is killed.
 */
package ru.kg.mobilest.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import javax.inject.Inject;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.model.IPreferenceManager;
import ru.kg.mobilest.services.runnables.OperationTrackerTimer;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ISettingManager;

/**
 * Сервис, который отслеживает операции клиента
 */
public class OperationTrackerService extends Service {

    @Inject
    protected ISettingManager settingManager;

    @Inject
    protected IOrderManager orderManager;

    @Inject
    protected IPreferenceManager preferenceManager;

    private OperationTrackerTimer timer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Injection happens here rather than in onCreate, so the fields are set again on each
        // start. startTimer needs settingManager to be filled already.
        ConsoleSTApplication.getPresenterLayerComponent().inject(this);
        startTimer();
        return START_STICKY;
    }

    /**
     * Старт таймера, который периодически отслеживает операции
     */
    private void startTimer() {
        final int delayUpdateDataInSeconds = settingManager.getDelayUpdateDataInSeconds();
        // Cancels any earlier timer, so repeated start commands leave only one timer from this
        // service.
        if (timer != null) {
            timer.cancel();
        }
        timer = new OperationTrackerTimer();
        timer.setOrderManager(orderManager);
        timer.setContext(this);
        timer.setDistanceLimit(settingManager.getOperationNotificationDistance());
        timer.setPreferenceManager(preferenceManager);
        // Both values are seconds multiplied by 1000. For example, a setting of 30 becomes 30 000,
        // and the fixed first argument is 10 000.
        timer.schedule(10 * 1000, delayUpdateDataInSeconds * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }
}
