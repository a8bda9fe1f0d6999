/*
 * Supplies the runtime behaviour behind MapDownloadDataActivity's annotations. onCreate registers
 * four broadcast receivers that forward to the base handlers, and onDestroy unregisters them. Any
 * setContentView call notifies onViewChanged, which binds the views and click listeners and then
 * calls initialize. openProgress and closeProgress are posted to the UI thread, and
 * clearTileDirectory is moved to a background executor. Static intent builders start the activity
 * from a context or from either kind of fragment.
 */
package ru.kg.mobilest.view.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;

public final class MapDownloadDataActivity_
    extends MapDownloadDataActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its view-changed listener; every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?> , Object>());
    /**
     * Each filter is paired with the receiver declared after it; init_ adds the action names and
     * registers the pairs.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver onDownloadFileSuccessReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            MapDownloadDataActivity_.this.onDownloadFileSuccess(intent);
        }
    };
    private final IntentFilter intentFilter2_ = new IntentFilter();
    private final BroadcastReceiver onDownloadFileErrorReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            MapDownloadDataActivity_.this.onDownloadFileError();
        }
    };
    private final IntentFilter intentFilter3_ = new IntentFilter();
    private final BroadcastReceiver onUnZipSuccessReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            MapDownloadDataActivity_.this.onUnZipSuccess();
        }
    };
    private final IntentFilter intentFilter4_ = new IntentFilter();
    private final BroadcastReceiver onUnZipErrorReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            MapDownloadDataActivity_.this.onUnZipError();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed while init_ runs so that registerOnViewChangedListener
        // attaches this activity to it. The previous one is restored afterwards so later
        // registrations elsewhere go where they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Receivers are registered and the application reference is set before the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so views are bound and initialize runs as
        // part of each onCreate.
        setContentView(R.layout.activity_map_settings);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's real class, or the
        // assignment throws ClassCastException.
        return ((T) findViewById(id));
    }

    /**
     * Pairs each intent filter with exactly one action name matching the base class's receiver
     * annotations.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        intentFilter1_.addAction("download_file_success");
        intentFilter2_.addAction("download_file_error");
        intentFilter3_.addAction("UNZIP_FILE_SUCCESS");
        intentFilter4_.addAction("UNZIP_FILE_ERROR");
        application = ConsoleSTApplication_.getInstance();
        registerReceiver(onDownloadFileSuccessReceiver_, intentFilter1_);
        registerReceiver(onDownloadFileErrorReceiver_, intentFilter2_);
        registerReceiver(onUnZipSuccessReceiver_, intentFilter3_);
        registerReceiver(onUnZipErrorReceiver_, intentFilter4_);
    }

    /**
     * All three overloads notify, so view binding happens however the content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builders for starting this activity, from a context or from either kind of fragment.
     */
    public static MapDownloadDataActivity_.IntentBuilder_ intent(Context context) {
        return new MapDownloadDataActivity_.IntentBuilder_(context);
    }

    public static MapDownloadDataActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MapDownloadDataActivity_.IntentBuilder_(fragment);
    }

    public static MapDownloadDataActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MapDownloadDataActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T>T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T>void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Looks up each view by id and attaches a click listener only when the view exists in the
     * layout. initialize is called last because it uses genericMap, textViewPercent and
     * buttonChooseProvider.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        genericMap = hasViews.internalFindViewById(R.id.generic_map_view_setting);
        minZoomEditText = hasViews.internalFindViewById(R.id.editTextMinZoomMap);
        maxZoomEditText = hasViews.internalFindViewById(R.id.editTextMaxZoomMap);
        textViewPercent = hasViews.internalFindViewById(R.id.textViewProgressPercent);
        buttonChooseProvider = hasViews.internalFindViewById(R.id.button_choice_provider);
        View view_buttonDownloadMapTiles = hasViews.internalFindViewById(R.id.buttonDownloadMapTiles);
        View view_buttonDownloadVectorMap = hasViews.internalFindViewById(R.id.buttonDownloadVectorMap);
        View view_button_clear_tiles = hasViews.internalFindViewById(R.id.button_clear_tiles);
        if (buttonChooseProvider!= null) {
            buttonChooseProvider.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapDownloadDataActivity_.this.onClickChoiseTileProviderButton();
                }
            });
        }
        if (view_buttonDownloadMapTiles!= null) {
            view_buttonDownloadMapTiles.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapDownloadDataActivity_.this.onClickDownloadTiles();
                }
            });
        }
        if (view_buttonDownloadVectorMap!= null) {
            view_buttonDownloadVectorMap.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapDownloadDataActivity_.this.onClickDownloadVectorMap();
                }
            });
        }
        if (view_button_clear_tiles!= null) {
            view_button_clear_tiles.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapDownloadDataActivity_.this.onClickClearTiles();
                }
            });
        }
        initialize();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations in init_, done before the base onDestroy.
        unregisterReceiver(onDownloadFileSuccessReceiver_);
        unregisterReceiver(onDownloadFileErrorReceiver_);
        unregisterReceiver(onUnZipSuccessReceiver_);
        unregisterReceiver(onUnZipErrorReceiver_);
        super.onDestroy();
    }

    @Override
    protected void closeProgress(final String visibleText) {
        // Posts to the main thread with no delay, so background callers such as clearTileDirectory
        // can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapDownloadDataActivity_.super.closeProgress(visibleText);
            }
        }, 0);
    }

    @Override
    protected void openProgress(final String title) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapDownloadDataActivity_.super.openProgress(title);
            }
        }, 0);
    }

    @Override
    protected void clearTileDirectory(final File dir) {
        // Runs the base deletion on a background thread. Any Throwable is handed to the default
        // uncaught-exception handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MapDownloadDataActivity_.super.clearTileDirectory(dir);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MapDownloadDataActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MapDownloadDataActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MapDownloadDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MapDownloadDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. A
         * plain non-Activity context falls back to startActivity, which delivers no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
