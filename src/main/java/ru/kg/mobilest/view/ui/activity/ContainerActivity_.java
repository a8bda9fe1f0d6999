/*
 * Concrete subclass of ContainerActivity that binds its views, relays three broadcasts and moves
 * several calls onto the UI thread. onCreate registers this activity as a view-change listener and
 * registers the receivers in init_, runs the superclass onCreate, and only then sets the
 * activity_main_container layout. That layout call fires onViewChanged, which assigns the toolbar,
 * drawer, navigation and title views and then calls init(). The receivers forward NOTIFY_ABOUT_*
 * broadcasts to onChangePlan, onNewMessage and operationDone until onDestroy unregisters them.
 * IntentBuilder_ launches this activity the same way BaseActivity_'s builder does.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.R;

public final class ContainerActivity_ extends ContainerActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the static registration in init_ attaches this activity
        // to it rather than to another activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate returns, so onViewChanged and init() run only
        // once the superclass onCreate has finished. The notifier has already been restored by
        // then, but setContentView notifies through the instance field directly.
        setContentView(R.layout.activity_main_container);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The static register call adds the listener to whichever notifier is current, which is
        // onViewChangedNotifier_ only because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The filter fields are initialised at declaration, so they exist here. The action strings
        // must match exactly what senders broadcast, or the receivers never fire.
        intentFilter1_.addAction("NOTIFY_ABOUT_CHANGE_PLAN");
        intentFilter2_.addAction("NOTIFY_ABOUT_NEW_MESSAGE");
        intentFilter3_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
        // Each receiver is registered once per onCreate, which pairs with the single unregister
        // for it in onDestroy. Receivers registered this way run on the main thread by default, so
        // none can fire until onCreate, including the view binding, has returned.
        registerReceiver(onChangePlanReceiver_, intentFilter1_);
        registerReceiver(onNewMessageReceiver_, intentFilter2_);
        registerReceiver(operationDoneReceiver_, intentFilter3_);
    }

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

    public static ContainerActivity_.IntentBuilder_ intent(Context context) {
        return new ContainerActivity_.IntentBuilder_(context);
    }

    public static ContainerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContainerActivity_.IntentBuilder_(fragment);
    }

    public static ContainerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ContainerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanType) {
        return (T) beans_.get(beanType);
    }

    @Override
    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in the layout. A wrong type throws
        // ClassCastException, and an id absent from the layout leaves the field null.
        menuState = (((TextView) hasViews.internalFindViewById(R.id.mt_menu_state)));
        drawerLayout = (((DrawerLayout) hasViews.internalFindViewById(R.id.main_drawer_layout)));
        navigationView = (((NavigationView) hasViews.internalFindViewById(R.id.main_navigation_view)));
        mainToolbar = (((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar)));
        toolbarTitle = (((TextView) hasViews.internalFindViewById(R.id.main_title)));
        // init() runs after all five fields are assigned, and runs again on every later
        // setContentView call.
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the main_info item is consumed here; any other item falls through to the superclass
        // handling and its return value.
        if (item.getItemId() == R.id.main_info) {
            onInformationClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration done before
        // super.onCreate. Unregistering a receiver that is not registered throws
        // IllegalArgumentException, so these must stay one-to-one with init_.
        unregisterReceiver(onChangePlanReceiver_);
        unregisterReceiver(onNewMessageReceiver_);
        unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    @Override
    protected void checkNewPlanExists() {
        // The superclass body is wrapped in a Runnable and handed to UiThreadExecutor with an
        // empty id and zero delay, so the override can be called from any thread while the real
        // work runs on the main thread. The next four overrides follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContainerActivity_.super.checkNewPlanExists();
            }
        }, 0L);
    }

    @Override
    protected void checkNewMessageExists() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContainerActivity_.super.checkNewMessageExists();
            }
        }, 0L);
    }

    @Override
    protected void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContainerActivity_.super.showToast(message);
            }
        }, 0L);
    }

    @Override
    public void updateOnlineState() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContainerActivity_.super.updateOnlineState();
            }
        }, 0L);
    }

    @Override
    public void openOrderFragment(final String key, final int position) {
        // key and position are final so the Runnable can capture them. The values are passed
        // unchanged to the superclass method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContainerActivity_.super.openOrderFragment(key, position);
            }
        }, 0L);
    }

    /**
     * Each filter is paired with the receiver declared after it and gets its single action added
     * in init_.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();

    private final BroadcastReceiver onChangePlanReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The whole broadcast Intent is forwarded, so onChangePlan can read its extras.
            ContainerActivity_.this.onChangePlan(intent);
        }
    };

    private final IntentFilter intentFilter2_ = new IntentFilter();

    private final BroadcastReceiver onNewMessageReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Intent is dropped here: onNewMessage takes no argument, so any extras in the
            // broadcast are not passed on.
            ContainerActivity_.this.onNewMessage();
        }
    };

    private final IntentFilter intentFilter3_ = new IntentFilter();

    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Like the plan receiver, this one forwards the full Intent to operationDone.
            ContainerActivity_.this.operationDone(intent);
        }
    };

    public static class IntentBuilder_ extends ActivityIntentBuilder<ContainerActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContainerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContainerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ContainerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as in BaseActivity_: AndroidX fragment, framework fragment,
            // Activity context, then a plain start without a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
