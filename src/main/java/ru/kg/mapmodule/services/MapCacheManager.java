/*
 * Downloads the map tiles of an area into osmdroid's tile cache, shows a horizontal progress
 * dialog, and reports progress as a percentage to registered MapDownloadProgressListeners. Only
 * one download task is held at a time. Asking for an area while a task is still running only shows
 * that task's dialog again. The task's CacheManager callbacks set the dialog's maximum and
 * progress, and onProgressUpdate reads them back to compute the percentage, so the dialog holds
 * the shared progress state. Cancelling from the dialog stops the task and sends -1 to the
 * listeners.
 */
package ru.kg.mapmodule.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.cachemanager.CacheManager;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

import ru.kg.mapmodule.events.MapDownloadProgressListener;
import ru.kg.mapmodule.interfaces.INotifier;

public class MapCacheManager extends CacheManager implements INotifier<MapDownloadProgressListener>
{
    private List<MapDownloadProgressListener> listeners;
    /**
     * The last task started. It is kept after it ends and is checked to decide whether a new one
     * may start.
     */
    private MapDownloadTask taskDownload;

    public MapCacheManager(MapView mapView) {
        super(mapView);
        listeners = new ArrayList<>();
    }

    /**
     * Загрузить указанную область карты
     */
    @Override
    public CacheManagerTask downloadAreaAsync(final Context ctx, final BoundingBox bb,
                                              final int zoomMin, final int zoomMax)
    {
        // A new task starts only when none exists or the last one was cancelled or has finished.
        // Otherwise the running task's dialog is shown again, and bb and the zoom range are ignored.
        if(taskDownload == null)
        {
            taskDownload = new MapDownloadTask(ctx, bb, zoomMin, zoomMax);
            taskDownload.execute();
        }
        else
        {
            // isCancelled is checked as well as FINISHED because an AsyncTask cancelled with
            // cancel(true) can still report RUNNING until its cancellation has been handled.
            if(taskDownload.isCancelled() || taskDownload.getStatus() == AsyncTask.Status.FINISHED)
            {
                taskDownload = new MapDownloadTask(ctx, bb, zoomMin, zoomMax);
                taskDownload.execute();
            }
            else
            {
                if(taskDownload.mProgressDialog != null)
                {
                    taskDownload.mProgressDialog.show();
                }
            }
        }
        // The returned task is the one now in use, which may be the older task still running.
        return taskDownload;
    }

    @Override
    public void addListener(MapDownloadProgressListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MapDownloadProgressListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    protected class MapDownloadTask extends CacheManagerTask
    {

        ProgressDialog mProgressDialog;

        /**
         * Downloads the tiles of bb through this manager. The task's callbacks show the dialog,
         * set its maximum to the number of tiles and its progress to the tiles done.
         */
        public MapDownloadTask(Context ctx, BoundingBox bb, final int zoomMin, final int zoomMax) {
            super(MapCacheManager.this, getDownloadingAction(), bb, zoomMin, zoomMax);
            // The dialog is created before the callback is added, because every callback method
            // uses mProgressDialog.
            createProgressDialog(ctx);
            addCallback(new CacheManagerCallback() {
                @Override
                public void setPossibleTilesInArea(int total) {
                    mProgressDialog.setMax(total);
                }

                @Override
                public void downloadStarted() {
                    mProgressDialog.show();
                }

                @Override
                public void updateProgress(int progress, int currentZoomLevel, int zoomMin, int zoomMax) {
                    mProgressDialog.setProgress(progress);
                }

                @Override
                public void onTaskComplete() {
                    mProgressDialog.dismiss();
                }

                // Failure dismisses the dialog just as completion does. The error count is not
                // passed on to listeners.
                @Override
                public void onTaskFailed(int errors) {
                    mProgressDialog.dismiss();
                }
            });
        }


        protected ProgressDialog createProgressDialog(Context ctx) {
            mProgressDialog = new ProgressDialog(ctx);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Back presses and outside touches do not close the dialog; only its buttons,
            // completion or failure do.
            mProgressDialog.setCancelable(false);
            // The positive button's listener does nothing. As an AlertDialog button it still
            // closes the dialog, so the download goes on hidden, and downloadAreaAsync can show
            // the dialog again.
            DialogInterface.OnClickListener faked = new  DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            mProgressDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "Свернуть",  //Русская локализация
                    faked);
            mProgressDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "Отменить",
                    new  DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // cancel(true) may interrupt the worker thread. Listeners then get -1,
                            // which lies outside the 0 to 100 range used for percentages.
                            MapDownloadTask.this.cancel(true);
                            for (MapDownloadProgressListener listener : listeners) {
                                listener.onUpdateProgress(-1);
                            }
                        }
                    });

            return mProgressDialog;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                // Progress and max are read from the dialog, which the callbacks keep current. For
                // example, 150 of 600 tiles gives 0.25 * 100 = 25. While both are 0, the float
                // division gives NaN rather than throwing, and Math.round turns NaN into 0.
                int progress = mProgressDialog.getProgress();
                int max = mProgressDialog.getMax();
                float percent = ((float) progress /(float) max) * 100;
                // If any listener or the dialog throws, the catch below swallows it, and the
                // listeners after it miss this update; the download itself goes on.
                for (MapDownloadProgressListener listener : listeners) {
                    listener.onUpdateProgress(Math.round(percent));
                }
            }
            catch (Exception ex)
            {
            }
        }
    }
}
