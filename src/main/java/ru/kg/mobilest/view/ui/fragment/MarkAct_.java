/*
 * Follows the parent's life cycle. onCreate installs its own notifier and runs init_, which fills
 * application and progressDialogWindow and sets the filter's action. It then calls the parent and
 * registers the receiver on the activity, and onDestroy unregisters that receiver before the
 * parent's teardown. onCreateView keeps the parent's document_mark view, and onViewCreated fires
 * the notifier so that onViewChanged can bind the two click handlers.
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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.kg.mobilest.ConsoleSTApplication_;
import ru.kg.mobilest.R;
import ru.kg.mobilest.view.modal.ProgressDialogWindow_;

/**
 * Subclass of MarkAct that fills its fields, binds the mark and "ready" clicks and refreshes the
 * screen when the operation-completed broadcast arrives.
 */
public final class MarkAct_
    extends MarkAct
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Empty until init_ adds the action. It must be filled before registerReceiver in onCreate
     * uses it.
     */
    private final IntentFilter intentFilter = new IntentFilter();
    /**
     * onReceive only delegates; operationDone then posts updateUI to the UI thread.
     */
    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MarkAct_.this.operationDone();
        }

    }
    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier first makes init_'s registration land in this fragment's notifier.
        // The receiver is registered after super.onCreate, and the previous notifier is restored
        // last.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns its own inflated view, so the fallback inflation is reached only on a
        // null result.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.document_mark, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that internalFindViewById yields null once the view is gone.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.application = ConsoleSTApplication_.getInstance();
        progressDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        intentFilter.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MarkAct_.FragmentBuilder_ builder() {
        return new MarkAct_.FragmentBuilder_();
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Mirrors the registration in onCreate, so each instance registers the receiver once and
     * unregisters it once.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Tapping the mark text opens the status list, and set_mark triggers saving; a view
        // missing from the layout is skipped.
        View viewMark = hasViews.internalFindViewById(R.id.documents_info_act);
        View viewReady = hasViews.internalFindViewById(R.id.set_mark);
        if (viewMark!= null) {
            viewMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarkAct_.this.onClickMark();
                }
            });
        }
        if (viewReady!= null) {
            viewReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarkAct_.this.onClickReady();
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MarkAct_.FragmentBuilder_, MarkAct>
    {


        /**
         * Builds the subclass so the receiver and click bindings exist, and hands over the
         * builder's argument bundle, from which MarkAct reads action_param.
         */
        @Override
        public MarkAct build() {
            MarkAct_ fragment_ = new MarkAct_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
