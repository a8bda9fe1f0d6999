/*
 * Wires the orders tab fragment into the Android lifecycle on top of TabCompletedOrders. It fills
 * the fields the parent uses (application, two progress dialogs, bound views), hooks clicks to the
 * parent's handlers and relays NOTIFY_ABOUT_OPERATION_COMPLETED broadcasts to operationDone. The
 * calls come in order: onCreate wires beans and the receiver, onCreateView fixes the root view,
 * and onViewCreated fires the notifier, which binds the views and runs Initialize. initMap,
 * updateUI and both showToast overloads are pushed onto the main thread, and instances are made
 * through builder().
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

public final class TabCompletedOrders_ extends TabCompletedOrders
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; init_ registers the fragment on it while it is installed as
     * the current notifier, so the notifyViewChanged call in onViewCreated reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final IntentFilter intentFilter1_ = new IntentFilter();

    public TabCompletedOrders_()
    {
        beans_ = new HashMap<>();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier onviewchangednotifier;
        // Installs this fragment's notifier as the current one and keeps the previous one, so the
        // registration inside init_ lands here; the last line of onCreate puts the previous
        // notifier back.
        onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // init_ must run before this, or the filter would carry no action and the receiver would
        // never fire; the matching unregister is in onDestroy.
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        T view;
        // Null before onCreateView and after onDestroyView, which is why onViewChanged checks each
        // looked-up view for null.
        if(contentView_ == null)
            view = null;
        else
            view = contentView_.findViewById(i);
        return view;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // A non-null view from the parent wins; otherwise order_tab is inflated with attachToRoot
        // false, because the fragment manager attaches the returned view itself.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        if(view == null)
        {
            contentView_ = layoutInflater.inflate(R.layout.order_tab, viewGroup, false);
        } else
        {
            contentView_ = view;
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the view references lets the old view tree be collected while the fragment
        // instance lives on; onViewChanged sets them again for the next view.
        contentView_ = null;
        buttonCreateDocument = null;
        rvDescription = null;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        progressDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        progressRouteDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public <T extends Object>T getBean(Class<T> clazz)
    {
        // Unchecked cast; a class never passed to putBean yields null.
        return (T)beans_.get(clazz);
    }

    public <T extends Object>void putBean(Class<T> clazz, T bean)
    {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasviews)
    {
        buttonCreateDocument = hasviews.internalFindViewById(R.id.button_create_document);
        rvDescription = (RecyclerView)hasviews.internalFindViewById(R.id.tab_order_description);
        View view = hasviews.internalFindViewById(R.id.build_route_button);
        // Each view may be absent from the layout, so a missing id leaves that click unbound
        // instead of throwing.
        if(buttonCreateDocument != null)
            buttonCreateDocument.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    TabCompletedOrders_.this.onClickButtonCreateDocument();
                }

            }
);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    TabCompletedOrders_.this.onClickBuildRoute();
                }

            }
);
        // Initialize runs last so the fields and listeners above are already set; it runs again
        // each time a new view is created.
        Initialize();
    }

    public void onDestroy()
    {
        // Pairs with the registration in onCreate; getActivity() must still return the host
        // activity here.
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    protected void initMap()
    {
        // The parent's method is wrapped in a Runnable and handed to UiThreadExecutor with an
        // empty id and zero delay, so a call from any thread executes on the main thread; updateUI
        // and both showToast overloads follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabCompletedOrders_.super.initMap();
            }

        }, 0L);
    }

    protected void updateUI()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabCompletedOrders_.super.updateUI();
            }

        }, 0L);
    }

    protected void showToast(final int textId)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabCompletedOrders_.super.showToast(textId);
            }

        }, 0L);
    }

    protected void showToast(final String message)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabCompletedOrders_.super.showToast(message);
            }

        }, 0L);
    }

    private final Map<Class<?>, Object> beans_;
    /**
     * Forwards each received intent unchanged to operationDone; a receiver registered without a
     * handler gets onReceive on the main thread.
     */
    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent)
        {
            operationDone(intent);
        }

    };

    /**
     * build creates this subclass but returns it typed as TabCompletedOrders, so callers get the
     * lifecycle wiring above together with the arguments collected in args.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TabCompletedOrders>
    {

        public TabCompletedOrders build()
        {
            TabCompletedOrders_ fragment = new TabCompletedOrders_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
