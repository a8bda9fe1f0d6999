/*
 * Extends CostTruckFragment by binding its layout views, click handlers, application, progress
 * dialog and a broadcast receiver into the fragment lifecycle. onCreate installs this instance's
 * view-change notifier and runs init_, which registers this fragment as a listener, sets fields
 * and fills the intent filter. It then calls super.onCreate, registers the receiver and restores
 * the previous notifier. onCreateView keeps the root view, and onViewCreated fires onViewChanged,
 * which looks up the views, attaches listeners and calls init. onDestroyView clears the view
 * fields, onDestroy unregisters the receiver, and both showToast overrides hand the call to the
 * main-thread executor.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.utkala.searchablespinner.SearchableSpinner;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

public final class CostTruckFragment_ extends CostTruckFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view used by internalFindViewById; null before onCreateView and after onDestroyView,
     * and in those windows every lookup returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Gets its single action in init_, which runs before registerReceiver in onCreate, so the
     * receiver is never registered with an empty filter.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();

    /**
     * Forwards each broadcast that matches intentFilter1_ to operationDone in the parent class,
     * with no filtering of its own.
     */
    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CostTruckFragment_.this.operationDone(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener(this)
        // attaches to this fragment's own notifier; restoring the previous one afterwards leaves
        // the global notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered with the activity current at onCreate; onDestroy unregisters through
        // getActivity(), so both calls rely on the fragment staying attached to the same activity.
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
        // A view returned by the parent class takes precedence; the layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cost_truck, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields stay null until the next onCreateView and onViewChanged
        // assign them again.
        contentView_ = null;
        addButton = null;
        spinnerSuperviser = null;
        spinnerCostType = null;
        spinnerCurrency = null;
        etValue = null;
        etComment = null;
        recyclerAttachments = null;
        attachmentsLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        // Built once per onCreate with the activity current at that time and this fragment.
        sendingProgressDialog = ProgressDialogWindow_.getInstance_(getActivity(), this);
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated runs before the views are bound, so the parent's onViewCreated
        // cannot rely on the view fields; they are set, and init runs, only inside this
        // notification.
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
        // An id missing from the inflated layout leaves its field null; only addButton and the
        // attach view are null-checked here, and the other fields go to init as they are.
        addButton = hasViews.internalFindViewById(R.id.cost_truck_add_button);
        spinnerSuperviser = hasViews.internalFindViewById(R.id.cost_truck_superviser_spinner);
        spinnerCostType = hasViews.internalFindViewById(R.id.cost_truck_costtype_spinner);
        spinnerCurrency = hasViews.internalFindViewById(R.id.cost_truck_currency_spinner);
        etValue = hasViews.internalFindViewById(R.id.cost_truck_value_et);
        etComment = hasViews.internalFindViewById(R.id.cost_truck_comment_et);
        recyclerAttachments = hasViews.internalFindViewById(R.id.cost_truck_recycler_attachments);
        attachmentsLayout = hasViews.internalFindViewById(R.id.cost_truck_attachments_layout);
        // The attach view is held only in a local, since only its click handler is needed.
        View view_cost_truck_attach = hasViews.internalFindViewById(R.id.cost_truck_attach);
        if (addButton != null) {
            addButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    CostTruckFragment_.this.onAddClick();
                }
            });
        }
        if (view_cost_truck_attach != null) {
            view_cost_truck_attach.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    CostTruckFragment_.this.OnAttachPhotoClick();
                }
            });
        }
        // Called last, so init sees every view field already assigned and both click handlers in
        // place.
        init();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    @Override
    protected void showToast(final int resId) {
        // Passes the call to the main-thread executor with an empty id and zero delay, so callers
        // on worker threads can still show a toast.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CostTruckFragment_.super.showToast(resId);
            }
        }, 0);
    }

    @Override
    protected void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CostTruckFragment_.super.showToast(message);
            }
        }, 0);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<CostTruckFragment_.FragmentBuilder_, CostTruckFragment> {


        @Override
        public CostTruckFragment build() {
            CostTruckFragment_ fragment_ = new CostTruckFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
