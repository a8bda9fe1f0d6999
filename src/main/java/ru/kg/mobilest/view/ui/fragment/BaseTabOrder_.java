/*
 * Adds view binding, broadcast handling and UI-thread routing to the order tab fragment through
 * AndroidAnnotations. onCreate fills fields and the intent filter, then registers a receiver that
 * passes each completed-operation broadcast to operationDone; onDestroy removes that receiver.
 * Once the view exists, onViewChanged binds the create-document button and the description list,
 * links clicks to the parent's handlers, then calls Initialize. initMap, updateUI and both
 * showToast overloads run the parent's code on the UI thread.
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
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

public final class BaseTabOrder_
    extends BaseTabOrder
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver operationDoneReceiver_ = new OperationDoneReceiver_();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current before is saved here and put back at the end, so only this
        // call's registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before registerReceiver below, because it adds the action to intentFilter1_,
        // and a filter with no actions matches no broadcast.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then give null
        // instead of throwing.
        return ((contentView_) == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may build its own view; the order_tab layout is inflated, unattached to
        // container, only when it returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.order_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references are dropped together with the view and stay null until onViewChanged
        // binds the next one.
        contentView_ = null;
        buttonCreateDocument = null;
        rvDescription = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        progressDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        progressRouteDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached from onViewCreated, so contentView_ is set and each lookup searches the inflated
        // layout.
        buttonCreateDocument = hasViews.internalFindViewById(R.id.button_create_document);
        rvDescription = ((RecyclerView) hasViews.internalFindViewById(R.id.tab_order_description));
        View view_build_route_button = hasViews.internalFindViewById(R.id.build_route_button);
        // A button missing from the layout is skipped; when present, its listener only forwards
        // the click to the parent's handler.
        if (buttonCreateDocument!= null) {
            buttonCreateDocument.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseTabOrder_ .this.onClickButtonCreateDocument();
                }

            });
        }
        if (view_build_route_button!= null) {
            view_build_route_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseTabOrder_ .this.onClickBuildRoute();
                }

            });
        }
        Initialize();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, and done before super.onDestroy while
        // getActivity still returns the host.
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    @Override
    protected void initMap() {
        // The parent's body is given to UiThreadExecutor with an empty id and zero delay, so a
        // background caller can start map setup without touching views off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseTabOrder_.super.initMap();
            }
        }, 0);
    }

    @Override
    protected void updateUI() {
        // Same UI-thread routing as initMap, so updateUI may return before the screen has changed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseTabOrder_.super.updateUI();
            }
        }, 0);
    }

    @Override
    protected void showToast(final int text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseTabOrder_.super.showToast(text);
            }
        }, 0);
    }

    @Override
    protected void showToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseTabOrder_.super.showToast(text);
            }
        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BaseTabOrder>
    {


        @Override
        public BaseTabOrder build() {
            // Creates this subclass rather than BaseTabOrder itself, so the wiring above is
            // active, and attaches the argument bundle the builder collected.
            BaseTabOrder_ fragment_ = new BaseTabOrder_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private class OperationDoneReceiver_
        extends BroadcastReceiver
    {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, as receivers registered without a handler do, and passes
            // the intent unchanged to operationDone.
            BaseTabOrder_ .this.operationDone(intent);
        }

    }

}
