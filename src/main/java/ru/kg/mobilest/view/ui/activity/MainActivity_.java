/*
 * Extends MainActivity with the AndroidAnnotations wiring for the authorization screen. In
 * onCreate it makes its own view notifier current, then runs init_, which fills the application
 * and progress-dialog fields and registers five broadcast receivers, one per action string, each
 * calling back into MainActivity. It then runs the parent onCreate and sets the layout, which
 * fires onViewChanged to bind widgets, attach click handlers and call initialize(). Several UI
 * overrides queue the parent call on the UI thread, updateTruckSpinner runs the parent call on a
 * background executor, and onDestroy unregisters the receivers. IntentBuilder_ builds intents that
 * start this activity.
 */
package ru.kg.mobilest.view.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

import pl.utkala.searchablespinner.SearchableSpinner;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

public final class MainActivity_ extends MainActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Listeners registered while this notifier is the current one are called by notifyViewChanged;
     * every setContentView override fires it, so onViewChanged runs once per content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class: a second putBean for the same class replaces the first, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Each filter is empty until init_ adds its single action; each is paired with the receiver
     * declared below it.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver endCheckVersionReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is ignored here; endCheckVersion takes no arguments.
            MainActivity_.this.endCheckVersion();
        }

    };
    private final IntentFilter intentFilter2_ = new IntentFilter();
    private final BroadcastReceiver onErrorOccurredReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the version receiver, the intent is passed on so the handler can read its
            // extras.
            MainActivity_.this.onErrorOccurred(intent);
        }

    };
    private final IntentFilter intentFilter3_ = new IntentFilter();
    private final BroadcastReceiver onAuthorizationFailReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity_.this.onAuthorizationFail(intent);
        }

    };
    private final IntentFilter intentFilter4_ = new IntentFilter();
    private final BroadcastReceiver onStateOfResourceUpdatedReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity_.this.onStateOfResourceUpdated();
        }

    };
    private final IntentFilter intentFilter5_ = new IntentFilter();
    private final BroadcastReceiver onStateOfResourceFailedReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity_.this.onStateOfResourceFailed();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be restored after
        // onCreate; while ours is current, the registerOnViewChangedListener call inside init_
        // lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs after init_, so application, the progress dialogs and the
        // receivers are already in place when it executes.
        super.onCreate(savedInstanceState);
        // Restored before setContentView; setContentView notifies onViewChangedNotifier_ directly
        // and does not depend on which notifier is current.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, so view fields are null until this line has run.
        setContentView(R.layout.activity_authorization);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null when the layout has no view with that id; onViewChanged checks for null
        // only on the views that get click handlers.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        // Three separate dialog instances come from the same factory with identical arguments, one
        // per field.
        progressDialogWindow = ProgressDialogWindow_.getInstance_(this, null);
        progressDialogUpdateApp = ProgressDialogWindow_.getInstance_(this, null);
        progressDialogReport = ProgressDialogWindow_.getInstance_(this, null);
        // Each action string must match the one used by the sender of that broadcast or the
        // receiver never fires.
        intentFilter1_.addAction("app_end_check_version");
        intentFilter2_.addAction("notify_authorization_error");
        intentFilter3_.addAction("notify_authorization_fail");
        intentFilter4_.addAction("notify_state_of_resource_updated");
        intentFilter5_.addAction("notify_state_of_resource_failed");
        // All five registrations happen here and are undone in onDestroy, so the receivers live
        // from onCreate to onDestroy.
        registerReceiver(endCheckVersionReceiver_, intentFilter1_);
        registerReceiver(onErrorOccurredReceiver_, intentFilter2_);
        registerReceiver(onAuthorizationFailReceiver_, intentFilter3_);
        registerReceiver(onStateOfResourceUpdatedReceiver_, intentFilter4_);
        registerReceiver(onStateOfResourceFailedReceiver_, intentFilter5_);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has replaced the content lets onViewChanged look up views in
        // the new layout.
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
     * Static entry points for building an intent to this activity from a context, a platform
     * fragment or a support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked; it holds because putBean only stores a bean under its own class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the declared field type, so a view of another type under that id
        // throws ClassCastException, while a missing id leaves the field null.
        truckContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.activity_login_rl_truckContainer);
        secondContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.activity_login_rl_secondContainer);
        tvFirstTitle = (TextView) hasViews.internalFindViewById(R.id.login_tv_first_title);
        tvFirstLoginTitle = (TextView) hasViews.internalFindViewById(R.id.login_tv_first_login_title);
        etFirstLogin = (EditText) hasViews.internalFindViewById(R.id.login_et_first_login);
        tvFirstPassTitle = (TextView) hasViews.internalFindViewById(R.id.login_tv_first_pass_title);
        etFirstPass = (EditText) hasViews.internalFindViewById(R.id.login_et_first_pass);
        tvSecondTitle = (TextView) hasViews.internalFindViewById(R.id.login_tv_second_title);
        tvSecondLoginTitle = (TextView) hasViews.internalFindViewById(R.id.login_tv_second_login_title);
        etSecondLogin = (EditText) hasViews.internalFindViewById(R.id.login_et_second_login);
        tvSecondPassTitle = (TextView) hasViews.internalFindViewById(R.id.login_tv_second_pass_title);
        etSecondPass = (EditText) hasViews.internalFindViewById(R.id.login_et_second_pass);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.authorization_toolbar);
        title = (TextView) hasViews.internalFindViewById(R.id.authorization_title);
        version = (TextView) hasViews.internalFindViewById(R.id.authorization_version);
        btnAuthorization = (Button) hasViews.internalFindViewById(R.id.btn_authorization);
        tvShortTruck = (TextView) hasViews.internalFindViewById(R.id.authorization_short_truck);
        tvShortDriver = (TextView) hasViews.internalFindViewById(R.id.authorization_short_driver);
        pbHeader = (ProgressBar) hasViews.internalFindViewById(R.id.authorization_pb);
        spinnerTruck = (SearchableSpinner) hasViews.internalFindViewById(R.id.activity_login_spinner_truck);
        buttonUpdateTrucks = (Button) hasViews.internalFindViewById(R.id.activity_login_btn_update_truck);
        pbTruckUpdate = (ProgressBar) hasViews.internalFindViewById(R.id.activity_login_pb_update_truck);
        truckNumberFilter = (EditText) hasViews.internalFindViewById(R.id.activity_login_et_truck_number);
        buttonSetTruck = (Button) hasViews.internalFindViewById(R.id.activity_login_btn_set_truck);
        // These three views are looked up only to attach click handlers and are not kept in
        // fields.
        View view_authorization_settings = hasViews.internalFindViewById(R.id.authorization_settings);
        View view_authorization_autostart = hasViews.internalFindViewById(R.id.authorization_autostart);
        View view_authorization_battery = hasViews.internalFindViewById(R.id.authorization_battery);
        // A listener is attached only when the view exists in the current layout; otherwise the
        // click method is simply never wired.
        if (buttonUpdateTrucks != null) {
            buttonUpdateTrucks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClickUpdateTruckList();
                }
            });
        }
        if (buttonSetTruck != null) {
            buttonSetTruck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClickSetTruck();
                }
            });
        }
        if (btnAuthorization != null) {
            btnAuthorization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onAuthorizationClick(view);
                }
            });
        }
        if (view_authorization_settings != null) {
            view_authorization_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onSettingsButtonClick();
                }
            });
        }
        if (view_authorization_autostart != null) {
            view_authorization_autostart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onAutostartSettingsButtonClick();
                }
            });
        }
        if (view_authorization_battery != null) {
            view_authorization_battery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onBatterySettingsButtonClick();
                }
            });
        }
        // Called last, after every field is bound and every listener set, so initialize can use
        // any of them.
        initialize();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The same three ids serve as menu items here and as clickable views in onViewChanged;
        // menu selections go to the ...ItemClick methods and view clicks to the ...ButtonClick
        // methods.
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.authorization_settings) {
            onSettingsItemClick();
            return true;
        } else if (itemId_ == R.id.authorization_autostart) {
            onAutostartSettingsItemClick();
            return true;
        } else if (itemId_ == R.id.authorization_battery) {
            onBatterySettingsItemClick();
            return true;
        } else {
            // Any other id is left to the parent, which reports whether it handled the item.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered before the parent onDestroy, mirroring the five
        // registrations in init_.
        unregisterReceiver(endCheckVersionReceiver_);
        unregisterReceiver(onErrorOccurredReceiver_);
        unregisterReceiver(onAuthorizationFailReceiver_);
        unregisterReceiver(onStateOfResourceUpdatedReceiver_);
        unregisterReceiver(onStateOfResourceFailedReceiver_);
        super.onDestroy();
    }

    @Override
    protected void createWelcomeAlertWindow(final String login1, final String login2) {
        // The parent call is queued on the UI thread with an empty id and no delay, so this method
        // may be called from a background thread; the final parameters let the runnable capture
        // the arguments.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void run() {
                MainActivity_.super.createWelcomeAlertWindow(login1, login2);
            }
        }, 0L);
    }

    @Override
    protected void showProgressBar(final boolean state) {
        // Same UI-thread queuing as createWelcomeAlertWindow, carrying the boolean through to the
        // parent.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void run() {
                MainActivity_.super.showProgressBar(state);
            }
        }, 0L);
    }

    @Override
    protected void changeTruckFilterNumberState(final boolean state) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void run() {
                MainActivity_.super.changeTruckFilterNumberState(state);
            }
        }, 0L);
    }

    @Override
    protected void updateTruckList(final Map<String, String> vectorTruck, final boolean isSelectFirstItem) {
        // The map reference is captured as passed; the parent method sees whatever it holds when
        // the queued task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void run() {
                MainActivity_.super.updateTruckList(vectorTruck, isSelectFirstItem);
            }
        }, 0L);
    }

    @Override
    protected void showToast(final String toastText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void run() {
                MainActivity_.super.showToast(toastText);
            }
        }, 0L);
    }

    @Override
    protected void updateProgressBarVisibility(final boolean isVisibility) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void run() {
                MainActivity_.super.updateProgressBarVisibility(isVisibility);
            }
        }, 0L);
    }

    @Override
    protected void updateTruckSpinner(final boolean withDownload, final boolean isSelectFirstItem) {
        // The parent call runs on AndroidAnnotations' background executor with an empty id, no
        // delay and an empty serial, so it returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.updateTruckSpinner(withDownload, isSelectFirstItem);
                } catch (Throwable e) {
                    // Any throwable from the parent method is handed to the thread's default
                    // uncaught-exception handler rather than disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which kind of fragment, if any, it was built from so startForResult can route the
     * result back to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment first, then platform fragment, then an Activity
            // context, and finally a plain start.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is
                        // started without one and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context used for the launch.
            return new PostActivityStarter(context);
        }
    }
}
