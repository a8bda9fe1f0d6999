/*
 * A final subclass of SettingActivity that ties it to the Android runtime. In onCreate it
 * registers itself for view-binding callbacks, fetches the application and the progress dialog,
 * registers two broadcast receivers, lets the base apply its theme, and then sets the layout. Each
 * setContentView call notifies onViewChanged, which looks up the views, attaches click handlers
 * and calls the base initialize. updateTruckSpinner runs on a background thread, while the
 * view-touching methods it calls are posted back to the UI thread. The receivers are released in
 * onDestroy, and IntentBuilder_ starts this screen from a context or a fragment.
 */
package ru.kg.mobilest.view.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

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
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

public final class SettingActivity_
    extends SettingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and calls them whenever a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class store behind getBean and putBean; a second put for the same class replaces the
     * first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Handles the app-downloaded broadcast by hiding the progress dialog through onDownloadApp.
     */
    private final BroadcastReceiver onDownloadAppReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            SettingActivity_ .this.onDownloadApp();
        }

    }
    ;
    private final IntentFilter intentFilter2_ = new IntentFilter();
    /**
     * Handles the download-error broadcast the same way, through onErrorDownload.
     */
    private final BroadcastReceiver onErrorDownloadReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            SettingActivity_ .this.onErrorDownload();
        }

    }
    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own so that init_ registers the
        // listener with it; the previous notifier is restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set after the base has applied its theme; this call triggers onViewChanged
        // and therefore initialize.
        setContentView(R.layout.activity_settings);
    }

    @SuppressWarnings({
        "unchecked" ,
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_ .getInstance();
        progressDialogWindow = ProgressDialogWindow_ .getInstance_(this, null);
        // These two actions are the broadcasts that end an app download started by
        // onClickUpdateButton.
        intentFilter1_ .addAction("app_downloaded_action");
        intentFilter2_ .addAction("app_download_error");
        // Registered before any layout exists so both live for the whole activity; onDestroy must
        // unregister exactly these two.
        registerReceiver(onDownloadAppReceiver_, intentFilter1_);
        registerReceiver(onErrorDownloadReceiver_, intentFilter2_);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the view fields are rebound and initialize runs again on
        // each new content view.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    /**
     * Static entry points for starting this screen; the fragment overloads take the activity from
     * the fragment and route startForResult through it.
     */
    public static SettingActivity_ .IntentBuilder_ intent(Context context) {
        return new SettingActivity_ .IntentBuilder_(context);
    }

    public static SettingActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new SettingActivity_ .IntentBuilder_(supportFragment);
    }

    public static SettingActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SettingActivity_ .IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned as found, so any view missing from the layout stays null here; only
        // the click targets below are null-checked before a listener is attached.
        spinnerTruck = hasViews.internalFindViewById(R.id.activity_settings_spinner_truck);
        cbIsSendGPS = hasViews.internalFindViewById(R.id.activity_settings_cb_is_send_gps);
        cbIsMapLoadOnline = hasViews.internalFindViewById(R.id.activity_settings_cb_online_map);
        etAddress = hasViews.internalFindViewById(R.id.activity_settings_et_address);
        etPort = hasViews.internalFindViewById(R.id.activity_settings_et_port);
        buttonUpdateTrucks = hasViews.internalFindViewById(R.id.activity_settings_btn_update_truck);
        etUpdatesServerAddress = hasViews.internalFindViewById(R.id.activity_settings_et_updates_server_address);
        etVectorServerAddress = hasViews.internalFindViewById(R.id.activity_settings_et_vector_server_address);
        etOsmTilesAddress = hasViews.internalFindViewById(R.id.activity_settings_et_osm_tiles_address);
        spinnerPhotoQuality = hasViews.internalFindViewById(R.id.activity_settings_spinner_photo_quality);
        etDelayUpdate = hasViews.internalFindViewById(R.id.activity_settings_et_delay_update_data);
        pbTruckUpdate = hasViews.internalFindViewById(R.id.activity_settings_pb_update_truck);
        truckNumberFilter = hasViews.internalFindViewById(R.id.activity_settings_et_truck_number);
        cbIsWaybillRequired = hasViews.internalFindViewById(R.id.activity_settings_cb_is_waybill);
        View view_activity_settings_tv_online_map = hasViews.internalFindViewById(R.id.activity_settings_tv_online_map);
        View view_activity_settings_tv_is_send_gps = hasViews.internalFindViewById(R.id.activity_settings_tv_is_send_gps);
        View view_activity_settings_tv_map_prefs = hasViews.internalFindViewById(R.id.activity_settings_tv_map_prefs);
        View view_map_setting_button = hasViews.internalFindViewById(R.id.map_setting_button);
        View view_activity_settings_tv_update_app = hasViews.internalFindViewById(R.id.activity_settings_tv_update_app);
        View view_button_update_app = hasViews.internalFindViewById(R.id.button_update_app);
        if (view_activity_settings_tv_online_map!= null) {
            view_activity_settings_tv_online_map.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickTextViewOnlineMap();
                }

            }
            );
        }
        if (view_activity_settings_tv_is_send_gps!= null) {
            view_activity_settings_tv_is_send_gps.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickTextViewIsSendGps();
                }

            }
            );
        }
        // The map-preferences text and the map button below both end in onClickMapSettingButton,
        // which opens the map download screen.
        if (view_activity_settings_tv_map_prefs!= null) {
            view_activity_settings_tv_map_prefs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickSettingMapText();
                }

            }
            );
        }
        if (view_map_setting_button!= null) {
            view_map_setting_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickMapSettingButton();
                }

            }
            );
        }
        // The update text and the update button below both start the application update with the
        // stored URL.
        if (view_activity_settings_tv_update_app!= null) {
            view_activity_settings_tv_update_app.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickSettingAppUpdateText();
                }

            }
            );
        }
        if (view_button_update_app!= null) {
            view_button_update_app.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickUpdateButton();
                }

            }
            );
        }
        // Unlike the other fields, this button gets a listener only if the layout contains it.
        if (buttonUpdateTrucks!= null) {
            buttonUpdateTrucks.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingActivity_ .this.onClickUpdateTruckList();
                }

            }
            );
        }
        // Runs last, after every view is bound, because initialize injects the managers and fills
        // these views.
        initialize();
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in init_ are released before the base teardown runs.
        unregisterReceiver(onDownloadAppReceiver_);
        unregisterReceiver(onErrorDownloadReceiver_);
        super.onDestroy();
    }

    @Override
    protected void updateTruckList(final Map<String, String> vectorTruck, final boolean isSelectFirst) {
        // Rebuilding the adapter touches the spinner, so the base method is posted to the UI
        // thread; this lets the background updateTruckSpinner call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_ .super.updateTruckList(vectorTruck, isSelectFirst);
            }

        }
        , 0);
    }

    @Override
    protected void showToast(final String message) {
        // Toasts are shown from the UI thread, so results from the background truck update can be
        // reported through this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_ .super.showToast(message);
            }

        }
        , 0);
    }

    @Override
    protected void showProgressBar(final boolean isShow) {
        // The progress bar's visibility is changed on the UI thread, whether the caller is a click
        // handler or the background update.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_ .super.showProgressBar(isShow);
            }

        }
        , 0);
    }

    @Override
    protected void changeTruckFilterNumberState(final boolean isEnabled) {
        // Enabling or disabling the filter field is likewise posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_ .super.changeTruckFilterNumberState(isEnabled);
            }

        }
        , 0);
    }

    @Override
    protected void updateTruckSpinner(final boolean isForceDownload, final boolean isSelectFirst) {
        // The base updateTruckSpinner runs off the UI thread because its forced path reloads
        // trucks through truckManager. The base already catches Exception, so only other
        // Throwables reach the default uncaught-exception handler here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingActivity_ .super.updateTruckSpinner(isForceDownload, isSelectFirst);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this activity and remembers which fragment, if any, should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_ .class);
            fragmentSupport_ = fragment;
        }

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
