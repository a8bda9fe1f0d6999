/*
 * Extends OSMMapService so that both searches run on BackgroundExecutor and every listener
 * notification is posted to the UI thread. Each search queues a task tagged search_gps_locations
 * or search_address, and that task runs the parent's synchronous method on a worker thread. The
 * parent's notify methods are overridden to hand off to UiThreadExecutor. getInstance_ lazily
 * creates one shared instance bound to the application context.
 */
package ru.kg.mapmodule.services;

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

    /**
     * Both constructors are private and the class is final, so getInstance_ is the only way to
     * obtain an instance.
     */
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

    public static OSMMapService_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active OnViewChangedNotifier is set aside while the instance is built and init_
            // runs, then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used, so the long-lived instance does not hold on to the
            // context passed in.
            instance_ = new OSMMapService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

    @Override
    protected void notifyNothingFound(final SearchLocationsInfoListener listener) {
        // Runs the parent's notification on the UI thread with no delay, so the listener is never
        // called on the search's worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OSMMapService_.super.notifyNothingFound(listener);
            }
        }

            , 0L);
    }

    @Override
    protected void notifyError(final SearchLocationsInfoListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OSMMapService_.super.notifyError(listener);
            }
        }

            , 0L);
    }

    @Override
    protected void notifyFoundLocations(final List<GpsLocation> foundedLocations, final SearchLocationsInfoListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OSMMapService_.super.notifyFoundLocations(foundedLocations, listener);
            }
        }

            , 0L);
    }

    @Override
    public void searchGpsLocations(final String locationAddress, final SearchLocationsInfoListener listener, final int size) {
        // The task tag lets stopAllTasks cancel this search. Concurrent searches still take turns
        // on the geocoder through the parent's synchronized block.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search_gps_locations", 0L, "") {


            @Override
            public void execute() {
                try {
                    OSMMapService_.super.searchGpsLocations(locationAddress, listener, size);
                } catch (Throwable e) {
                    // Anything that escapes the parent goes to the default uncaught handler. Since
                    // the parent already catches Exception, this is mostly Errors.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void searchAddress(final GeoPoint gpsLocation, final SearchLocationsInfoListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search_address", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Same pattern as searchGpsLocations, under the search_address tag.
                    OSMMapService_.super.searchAddress(gpsLocation, listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
