/*
 * Timer that runs one sync task: it updates orders, saves unsaved operations, updates messages and
 * mobile info, then updates the current truck's resource state. The task is created with the
 * object and handed to the Timer by schedule, and it runs on the timer's background thread using
 * the managers captured at construction.
 */
package ru.kg.mobilest;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import ru.kg.mobilest.usecase.IDriverManager;
import ru.kg.mobilest.usecase.IMessageManager;
import ru.kg.mobilest.usecase.IMobileInfoManager;
import ru.kg.mobilest.usecase.IOperationManager;
import ru.kg.mobilest.usecase.IOrderManager;
import ru.kg.mobilest.usecase.ITruckManager;

public class TimerUpdate extends Timer {

    private IOrderManager orderManager;
    private IMessageManager messageManager;
    private IOperationManager operationManager;
    private IMobileInfoManager mobileInfoManager;
    private IDriverManager driverManager;
    private ITruckManager truckManager;
    private Context context;

    public TimerUpdate(IOrderManager orderManager,
                       IMessageManager messageManager,
                       IOperationManager operationManager,
                       IMobileInfoManager mobileInfoManager,
                       IDriverManager driverManager,
                       ITruckManager truckManager,
                       Context context) {
        this.orderManager = orderManager;
        this.messageManager = messageManager;
        this.operationManager = operationManager;
        this.mobileInfoManager = mobileInfoManager;
        this.driverManager = driverManager;
        this.truckManager = truckManager;
        this.context = context;
    }

    private TimerTask tTask = new TimerTask(){

        @Override
        public void run() {
            // Catching everything keeps the Timer thread alive, since an exception escaping run
            // would end it and cancel later runs; one failing step still skips every later step in
            // that run.
            try {
                orderManager.updateAllOrders();
                operationManager.saveUnsavedOperations();
                messageManager.updateMessage();
                mobileInfoManager.updateMobileInfo();
                // A missing truck throws and is caught below, skipping this run's state update.
                String truckKey = truckManager.getCurrentTruck().getKey();
                // A null or empty key skips only the state update.
                if (truckKey != null && !truckKey.isEmpty()) {
                    driverManager.updateStateOfResource(truckKey, 0, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Delay and period are milliseconds with fixed-delay timing, e.g. schedule(0, 60000) runs at
     * once, then about a minute after each previous start. A TimerTask can be scheduled only once,
     * so a second call throws IllegalStateException.
     */
    public void schedule(long delay, long period){
        super.schedule(tTask, delay, period);
    }

}
