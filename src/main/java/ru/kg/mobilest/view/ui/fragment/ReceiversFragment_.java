/*
 * Subclass that connects ReceiversFragment to its layout and to Android events. It inflates
 * fragment_receivers when the base class supplies no view, binds the view fields by id once the
 * view is created, attaches the title and back click handlers, and only then calls init. From
 * onCreate to onDestroy it keeps a broadcast receiver for "NOTIFY_ABOUT_OPERATION_COMPLETED"
 * registered on the activity, which forwards each intent to operationDone. updateAdapter and
 * openSpecificChat are reposted to the UI thread, so broadcasts or worker threads may call them.
 * The builder creates instances carrying the given arguments.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ReceiversFragment_
    extends ReceiversFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ReceiversFragment_.this.operationDone(intent);
        }

    }
    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the listener registration in init_ lands on this
        // fragment's notifier, then restored after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ adds the filter action before the receiver is registered with that filter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered on the activity, so the same activity must unregister it in onDestroy.
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because lookups go through
        // contentView_.
        return ((T)(contentView_ == null?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_receivers, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references when the view is destroyed; onViewChanged binds them again if a
        // new view is created.
        contentView_ = null;
        recyclerView = null;
        operationContainer = null;
        operationTitle = null;
        operationBack = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and runs init, so init repeats each time a
        // new view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReceiversFragment_.FragmentBuilder_ builder() {
        return new ReceiversFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public<T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.receivers_recycler));
        operationContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.message_operation_container));
        operationTitle = ((TextView) hasViews.internalFindViewById(R.id.message_operation));
        operationBack = ((Button) hasViews.internalFindViewById(R.id.message_operation_back));
        // Listeners are attached only for views found in the layout.
        if (((operationBack)!= null)) {
            ((View) operationBack).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReceiversFragment_.this.onOperationBackClick();
                }

            }
            );
        }
        if (((operationTitle)!= null)) {
            ((View) operationTitle).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReceiversFragment_.this.onOperationTitleClick();
                }

            }
            );
        }
        init();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReceiversFragment_.FragmentBuilder_, ReceiversFragment>
    {


        @Override
        public ReceiversFragment build() {
            ReceiversFragment_ fragment_ = new ReceiversFragment_();
            // args holds whatever was set on the builder before build.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    protected void updateAdapter() {
        // Delay 0 and an empty id: the redraw runs on the UI thread as soon as possible.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiversFragment_.super.updateAdapter();
            }
        }, 0L);
    }

    @Override
    public void openSpecificChat(final String receiversKey, final String title) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReceiversFragment_.super.openSpecificChat(receiversKey, title);
            }
        }, 0L);
    }

}
