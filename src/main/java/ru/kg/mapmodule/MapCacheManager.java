/*
 * Downloads the map tiles of an area into the osmdroid cache while a progress dialog tracks the
 * download, and reports percent progress to registered listeners. The manager keeps one
 * MapDownloadTask, which it starts or brings back to view on each downloadAreaAsync call. Each
 * task builds its own dialog and feeds it from base-class callbacks. On each progress update it
 * reads the dialog's progress and maximum to compute a percentage for the listeners. Cancelling
 * from the dialog stops the task and sends -1 to the listeners.
 */
package ru.kg.mapmodule;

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

/**
 * Менеджер закачки тайлов
 */
public class MapCacheManager extends CacheManager implements INotifier<MapDownloadProgressListener> {
    /**
     * Shared with the inner task, which reads it on every progress update and on cancel, so
     * listeners added mid-download get later updates.
     */
    private List<MapDownloadProgressListener> listeners = new ArrayList<>();
    /**
     * The one task this manager tracks; null until the first download request.
     */
    private MapDownloadTask taskDownload;

    public MapCacheManager(final MapView mapView) {
        super(mapView);
    }

    /**
     * Keeps at most one download task. A cancelled or finished task is replaced by a new one for the
     * given area; a running one only has its dialog shown again, and the new area and zooms are ignored.
     */
    @Override
    public CacheManagerTask downloadAreaAsync(Context context, BoundingBox boundingBox, int zoomMin, int zoomMax) {
        if (taskDownload != null) {
            if (taskDownload.isCancelled() || taskDownload.getStatus() == AsyncTask.Status.FINISHED) {
                // A new task also builds a new dialog on the given context.
                taskDownload = new MapDownloadTask(context, this, getDownloadingAction(), boundingBox, zoomMin, zoomMax);
                taskDownload.execute();
            } else if (taskDownload.mProgressDialog != null)
                taskDownload.mProgressDialog.show();
        } else {
            taskDownload = new MapDownloadTask(context, this, getDownloadingAction(), boundingBox, zoomMin, zoomMax);
            taskDownload.execute();

        }
        // While a task is running, this is the existing task, not one for the requested area.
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


    /**
     * Задача закачки фоновых изображений
     */
    protected class MapDownloadTask extends CacheManagerTask {
        ProgressDialog mProgressDialog;

        /**
         * The task's callbacks show the dialog, set its maximum to the number of tiles and its
         * progress to the tiles done.
         */
        public MapDownloadTask(Context ctx, CacheManager cacheManager, CacheManagerAction pAction, BoundingBox bbox, int minZoom, int maxZoom) {
            super(cacheManager, pAction, bbox, minZoom, maxZoom);
            // The dialog must exist before the callbacks below can fire, since each of them uses
            // it without a null check.
            createProgressDialog(ctx);
            addCallback(new CacheManagerCallback() {
                @Override
                public void setPossibleTilesInArea(int total) {
                    // This maximum is later the divisor of the percentage computed in
                    // onProgressUpdate.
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

                @Override
                public void onTaskFailed(int errors) {
                    mProgressDialog.dismiss();
                }
            });
        }

        protected ProgressDialog createProgressDialog(Context ctx) {

            mProgressDialog = new ProgressDialog(ctx);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Back press cannot close the dialog, so only the two buttons below can.
            mProgressDialog.setCancelable(false);

            // The empty handler relies on a dialog button closing the dialog, so the download
            // keeps running hidden and downloadAreaAsync can show it again.
            mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Свернуть", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //Просто закрываем
                }
            });

            final DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    cancel(true);
                    // -1 tells listeners the download was cancelled, as a percentage is never
                    // negative.
                    for (MapDownloadProgressListener listener : listeners)
                        listener.onUpdateProgress(-1);
                }
            };
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отменить", dialogOnClickListener);

            return mProgressDialog;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The base class passes the update to the callbacks, which set the dialog's progress,
            // so the percentage below is read after that.
            super.onProgressUpdate(values);
            try {
                // For example 30 of 120 tiles gives 0.25 × 100 = 25, reported as 25.
                float percent = ((float) mProgressDialog.getProgress() / (float) mProgressDialog.getMax()) * 100;
                for (MapDownloadProgressListener listener : listeners)
                    listener.onUpdateProgress(Math.round(percent));
            } catch (Exception e) {
            }

        }

    }
}
