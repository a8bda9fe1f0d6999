/*
 * Adds view binding, lifecycle wiring and main-thread dispatch on top of AddStanding. onCreate
 * registers the fragment for view-change notifications and registers a receiver for the
 * NOTIFY_ABOUT_OPERATION_COMPLETED broadcast, which forwards each intent to operationDone;
 * onDestroy unregisters that receiver. onCreateView inflates fragment_place. onViewCreated
 * triggers onViewChanged, which looks up the form views by id, attaches the add and set-time click
 * handlers and then calls init. Several UI setters are overridden to run the parent's version on
 * the UI thread, and onDestroyView drops the view references.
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
import android.widget.RadioGroup;
import android.widget.TextView;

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

@SuppressWarnings("all")
public final class AddStanding_
    extends AddStanding
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that registerOnViewChangedListener attaches
        // this fragment to its own notifier; the previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs first so application, the progress dialog and the filter's action are all set
        // before the receiver is registered below.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(operationDoneReceiver_, intentFilter1_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when there is no view to
        // search.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Neither AddStanding nor BaseFragment overrides onCreateView, and android.app.Fragment
        // returns null, so fragment_place is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_place, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references releases the old view hierarchy. Any AddStanding method that
        // touches these fields before the next onViewChanged sees null.
        super.onDestroyView();
        contentView_ = null;
        etDuration = null;
        tvTime = null;
        btnAdd = null;
        etComment = null;
        radioGroup = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
                application = ConsoleSTApplication_.getInstance();
                progressDialogWindow = ProgressDialogWindow_.getInstance_(getActivity(), this);
        // Added before onCreate registers the receiver, so the filter already matches this action
        // when it is registered.
        intentFilter1_.addAction("NOTIFY_ABOUT_OPERATION_COMPLETED");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls init. This happens before
        // onStart, so operationManager is injected before onStart uses it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddStanding_.FragmentBuilder_ builder() {
        return new AddStanding_.FragmentBuilder_();
    }

    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Field initializers run at construction, so the receiver and filter exist before onCreate
     * registers them.
     */
    private final BroadcastReceiver operationDoneReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            operationDone(intent);
        }

    }
    ;

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(operationDoneReceiver_);
        super.onDestroy();
    }




    @Override
    protected void updateDurationField(final int duration) {
        // Hands the call to UiThreadExecutor with an empty id and no delay, so the parent's view
        // update runs on the main thread even when called from another thread. The setters and
        // toasts below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddStanding_.super.updateDurationField(duration);
            }
        }, 0L);
    }

    @Override
    public void setFieldComment(final String comment) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddStanding_.super.setFieldComment(comment);
            }
        }, 0L);
    }

    @Override
    public void setFieldDuration(final String duration) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddStanding_.super.setFieldDuration(duration);
            }
        }, 0L);
    }

    @Override
    public void setCheckedRadioButtonById(final int id) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddStanding_.super.setCheckedRadioButtonById(id);
            }
        }, 0L);
    }


    @Override
    protected void showToast(final int stringResource) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddStanding_.super.showToast(stringResource);
            }
        }, 0L);
    }

    @Override
    protected void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddStanding_.super.showToast(message);
            }
        }, 0L);
    }

    /**
     * Bean store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    @Override
    public <T>T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etDuration = ((EditText) hasViews.internalFindViewById(R.id.place_duration));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.place_time));
        btnAdd = ((Button) hasViews.internalFindViewById(R.id.place_add));
        etComment = ((EditText) hasViews.internalFindViewById(R.id.place_comment));
        radioGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.place_radio_group));
        View view_set_time = hasViews.internalFindViewById(R.id.place_set_time);
        // Views missing from the layout come back null, so their listeners are skipped rather than
        // failing.
        if (btnAdd!= null) {
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddStanding_.this.onCreateStayClick();
                }
            });
        }
        if (view_set_time!= null) {
            view_set_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddStanding_.this.onClickSetTime();
                }
            });
        }
        // init runs last, after every field above is bound, because it reads radioGroup, tvTime
        // and btnAdd.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AddStanding_.FragmentBuilder_, AddStanding>
    {


        @Override
        public AddStanding build() {
            AddStanding_ fragment_ = new AddStanding_();
            // args is the bundle the builder collected; it becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
