/*
 * Wires the orders tab fragment into the Android lifecycle on top of TabOrders. It supplies the
 * parent's collaborators and bound views, routes the create-document and build-route clicks to the
 * parent's handlers and relays NOTIFY_ABOUT_OPERATION_COMPLETED broadcasts to operationDone.
 * onCreate installs a private notifier and registers the receiver, onCreateView settles the root
 * view, and onViewCreated binds views and calls Initialize. UI-facing calls such as updateUI are
 * re-dispatched to the main thread, and builder() is the way to create an instance.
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

public final class TabOrders_ extends TabOrders
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier; while onCreate has it installed as the current one, init_ registers this
     * fragment on it, and onViewCreated later fires it to reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final IntentFilter intentFilter1_ = new IntentFilter();

    public TabOrders_()
    {
        beans_ = new HashMap<>();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier onviewchangednotifier;
        // The returned previous notifier is restored at the end of onCreate, so the swap only
        // covers init_ and super.onCreate.
        onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The filter gets its action in init_, which must come first; onDestroy removes this
        // registration.
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        T view;
        // Lookups before the view exists or after it is destroyed return null rather than failing.
        if(contentView_ == null)
            view = null;
        else
            view = contentView_.findViewById(i);
        return view;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // Prefers a view built by the parent; only when that is null is order_tab inflated,
        // unattached, for the fragment manager to add.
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
        // Clears view references so the destroyed view tree is not held; onViewChanged rebinds
        // them for a recreated view.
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
        // Returns null for a class never stored with putBean; the cast is unchecked.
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
        // Both click bindings tolerate a missing view, leaving that action without a listener.
        if(buttonCreateDocument != null)
            buttonCreateDocument.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    TabOrders_.this.onClickButtonCreateDocument();
                }

            }
);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    TabOrders_.this.onClickBuildRoute();
                }

            }
);
        // Called after binding so Initialize sees the views and listeners; it repeats for every
        // recreated view.
        Initialize();
    }

    public void onDestroy()
    {
        // Undoes the onCreate registration; requires the fragment to still have its host activity.
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    protected void initMap()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabOrders_.super.initMap();
            }

        }, 0L);
    }

    protected void updateUI()
    {
        // TabOrders.updateUI, with its order and driver lookups, runs inside this Runnable, posted
        // through UiThreadExecutor with zero delay, so it executes on the main thread whichever
        // thread calls it; initMap and the showToast overloads are wrapped the same way.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabOrders_.super.updateUI();
            }

        }, 0L);
    }

    protected void showToast(final int textId)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabOrders_.super.showToast(textId);
            }

        }, 0L);
    }

    protected void showToast(final String message)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                TabOrders_.super.showToast(message);
            }

        }, 0L);
    }

    private final Map<Class<?>, Object> beans_;
    /**
     * Each NOTIFY_ABOUT_OPERATION_COMPLETED intent is passed as is to operationDone, on the main
     * thread where an unhandled registration delivers it.
     */
    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent)
        {
            operationDone(intent);
        }

    };

    /**
     * build returns a TabOrders_ typed as TabOrders with the arguments collected in args, so the
     * lifecycle wiring above comes with every built instance.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TabOrders>
    {

        public TabOrders build()
        {
            TabOrders_ fragment = new TabOrders_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
