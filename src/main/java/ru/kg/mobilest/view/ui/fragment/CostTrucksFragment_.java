/*
 * Extends CostTrucksFragment by binding its list layout, the add and reload buttons and a
 * broadcast receiver into the fragment lifecycle. onCreate installs this instance's view-change
 * notifier, runs init_, calls super.onCreate (which injects the managers), registers the receiver
 * and restores the previous notifier. onViewCreated triggers onViewChanged, which finds the views,
 * attaches click handlers and calls init. updateRefresherState and updateAdapter are moved onto
 * the main thread, which lets operationDone and the worker threads use them.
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
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;

public final class CostTrucksFragment_ extends CostTrucksFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in first makes registerOnViewChangedListener in init_ attach this
        // fragment to its own notifier, and restoring it at the end leaves the global notifier
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate has injected orderManager, which operationDone
        // reads; onDestroy unregisters it through getActivity().
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent class returns no view of its own.
            contentView_ = inflater.inflate(R.layout.fragment_costtruck, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        swipeRefreshLayout = null;
        addButton = null;
        reloadButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated, so init and the click handlers are set only
        // once the parent's hook has returned.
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
        // recyclerView and swipeRefreshLayout are not null-checked, yet init dereferences both, so
        // the layout must contain these ids.
        recyclerView = hasViews.internalFindViewById(R.id.costtruck_recycler);
        swipeRefreshLayout = hasViews.internalFindViewById(R.id.costtruck_swipeRefreshLayout);
        addButton = hasViews.internalFindViewById(R.id.costtruck_add_btn);
        reloadButton = hasViews.internalFindViewById(R.id.costtruck_reload_btn);
        if (addButton != null) {
            addButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    CostTrucksFragment_.this.onAddClick();
                }
            });
        }
        if (reloadButton != null) {
            reloadButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    CostTrucksFragment_.this.onReloadClick();
                }
            });
        }
        // Called after every view field is assigned, as init requires.
        init();
    }

    /**
     * Declared below the methods but initialized when the instance is constructed, so both exist
     * before onCreate adds the action and registers the receiver.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();

    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CostTrucksFragment_.this.operationDone(intent);
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    @Override
    protected void updateRefresherState(final boolean enable) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CostTrucksFragment_.super.updateRefresherState(enable);
            }
        }, 0);
    }

    @Override
    protected void updateAdapter() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CostTrucksFragment_.super.updateAdapter();
            }
        }, 0);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<CostTrucksFragment_.FragmentBuilder_, CostTrucksFragment> {


        @Override
        public CostTrucksFragment build() {
            // Creates this subclass so the view bindings and receiver apply, and attaches the
            // builder's arguments Bundle.
            CostTrucksFragment_ fragment_ = new CostTrucksFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
