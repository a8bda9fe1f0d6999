/*
 * Base class for use-case managers. During construction it gets the use-case dependency component,
 * and it sends operation results to the UI as broadcasts that stay inside this app's package.
 * Subclasses report through notifyUI or notify and share one static single-thread executor.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.kg.mobilest.ConsoleSTApplication;
import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.dependencies.layers.UseCaseLayerComponent;
import ru.kg.mobilest.model.objects.Operations;

public class BaseManager {

    /**
     * This is set by a field initializer, so it is already available when the constructor calls
     * init() and when notify runs.
     */
    private final ConsoleSTApplication application = ConsoleSTApplication_.getInstance();

    protected final Context context;

    protected UseCaseLayerComponent useCaseLayerComponent;

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAXIMUM_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_TIME = 3;
    private static final int QUEUE_CAPACITY = 3;

    /**
     * The executor has one worker and a queue of three tasks. With the default rejection policy, a
     * task submitted while the worker is busy and the queue is full throws
     * RejectedExecutionException. Keep-alive has no effect because the core and maximum sizes are
     * equal.
     */
    protected static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY));

    /**
     * init() runs from here. An overriding init therefore runs before the subclass's own field
     * initializers and constructor body.
     */
    public BaseManager(Context context) {

        this.context = context;
        init();
    }

    /**
     * Both overloads use the same action and extra keys. This one also attaches data_param.
     */
    void notifyUI(Operations action, boolean isError, Serializable data) {
        Intent i = new Intent("NOTIFY_ABOUT_OPERATION_COMPLETED");
        i.putExtra("is_error_param", isError);
        i.putExtra("action_param", action);
        i.putExtra("data_param", data);
        notify(i);
    }

    void notifyUI(Operations action, boolean isError) {
        Intent i = new Intent("NOTIFY_ABOUT_OPERATION_COMPLETED");
        i.putExtra("is_error_param", isError);
        i.putExtra("action_param", action);
        notify(i);
    }

    /**
     * The lock is per manager instance. setPackage limits delivery to receivers in this
     * application's package.
     */
    void notify(Intent intent) {
        synchronized (this) {
            intent.setPackage(application.getPackageName());
            application.sendBroadcast(intent);
        }
    }

    protected void init() {
        useCaseLayerComponent = ConsoleSTApplication.getUseCaseLayerComponent();
    }
}
