/*
 * AndroidAnnotations subclass that wires the closed-orders screen into the Android lifecycle.
 * onCreate registers this object as a view listener on its own notifier and registers a broadcast
 * receiver for the operation-completed action. Once the view exists, onViewCreated fires that
 * notifier, onViewChanged binds the refresher and recycler, and then init() runs. onDestroy
 * unregisters the receiver, toasts are pushed to the UI thread, and a nested builder creates
 * instances carrying arguments.
 */
package ru.kg.mobilest.view.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;

/**
 * A order list fragment.
 */
public final class ClosedOrdersFragment_
        extends ClosedOrdersFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that listeners registered during init_ attach to this
        // fragment's notifier; the previous one is restored at the end of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and unregistered in onDestroy, so the two calls
        // stay paired across the fragment's whole life, not just while its view exists.
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so views looked up
        // outside that window come back null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it provides one; otherwise the open-orders layout is
        // inflated, because both screens share that layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_open_orders, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references are dropped so the destroyed view hierarchy is not held past
        // onDestroyView; they are bound again on the next onViewChanged.
        contentView_ = null;
        refresher = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        // The filter exists already because field initializers run at construction, before
        // onCreate calls init_.
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged on every listener registered with this notifier, including
        // this fragment itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresher = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.fr_ord_main_refresher);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.fr_ord_main_recycler);
        // init() runs only after both views are bound, because it relies on refresher and
        // recyclerView being set.
        init();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    private final IntentFilter intentFilter1_ = new IntentFilter();

    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ClosedOrdersFragment_.this.operationDone(intent);
        }
    };

    @Override
    protected void showToast(final String str) {
        // The toast is posted to the main thread with an empty task id and zero delay, so callers
        // on background threads can show it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClosedOrdersFragment_.super.showToast(str);
            }
        }, 0);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClosedOrdersFragment> {

        @Override
        public ClosedOrdersFragment build() {
            ru.kg.mobilest.view.ui.fragment.ClosedOrdersFragment_ fragment_ = new ru.kg.mobilest.view.ui.fragment.ClosedOrdersFragment_();
            // The builder's accumulated arguments are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
