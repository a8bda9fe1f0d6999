/*
 * Gives one shared OSMMapService whose two searches run as BackgroundExecutor tasks and whose
 * listener callbacks are posted to the UI thread. getInstance_ builds the single instance on first
 * call and returns it afterwards. Each search override queues a task that calls the base search.
 * The base search's notify calls then land in the overrides here, which post the real notification
 * to the UI thread. So geocoding runs off the main thread while listeners are called on it.
 */
package ru.kg.mapmodule;

import android.content.Context;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.osmdroid.util.GeoPoint;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.events.SearchLocationsInfoListener;

public final class OSMMapService_
    extends OSMMapService
{

    private Context context_;
    private Object rootFragment_;
    private static OSMMapService_ instance_;

    private OSMMapService_(Context context) {
        super(context);
        context_ = context;
    }

    private OSMMapService_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
    }

    @Override
    protected void notifyNothingFound(final SearchLocationsInfoListener locationInfoListener) {
        // Posting with delay 0 runs the listener later on the UI thread, outside the base search's
        // try, so a listener exception no longer turns into an error() call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OSMMapService_.super.notifyNothingFound(locationInfoListener);
            }
        }
        , 0);
    }

    @Override
    protected void notifyError(final SearchLocationsInfoListener locationInfoListener) {
        // Same hand-off as notifyNothingFound: error() reaches the listener on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OSMMapService_.super.notifyError(locationInfoListener);
            }
        }
        , 0);
    }

    @Override
    protected void notifyFoundLocations(final List<GpsLocation> gpsLocations, final SearchLocationsInfoListener locationInfoListener) {
        // The list object found on the background thread is passed as is to the UI-thread
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OSMMapService_.super.notifyFoundLocations(gpsLocations, locationInfoListener);
            }
        }
        , 0);
    }

    private void init_() {
    }

    public static OSMMapService_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built and the previous one put back
            // afterwards, so building it does not register with any notifier active at that
            // moment.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, so the context passed on later calls is ignored and
            // every caller shares this instance.
            instance_ = new OSMMapService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    @Override
    public void searchGpsLocations(final String locationAddress, final SearchLocationsInfoListener locationInfoListener, final int maxResults) {
        {
            // The id ties this task to stopAllTasks; delay 0 means it is queued at once.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("search_gps_locations", 0, "") {


                @Override
                public void execute() {
                    try {
                        OSMMapService_.super.searchGpsLocations(locationAddress, locationInfoListener, maxResults);
                    } catch (Throwable e) {
                        // Anything the base search lets escape, such as an Error, is passed to the
                        // process's default uncaught-exception handler.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
        }
    }

    @Override
    public void searchAddress(final GeoPoint searchLocation, final SearchLocationsInfoListener locationInfoListener) {
        {
            // Same pattern as searchGpsLocations, under the id "search_address" that stopAllTasks
            // cancels.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("search_address", 0, "") {


                @Override
                public void execute() {
                    try {
                        OSMMapService_.super.searchAddress(searchLocation, locationInfoListener);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
        }
    }

}
