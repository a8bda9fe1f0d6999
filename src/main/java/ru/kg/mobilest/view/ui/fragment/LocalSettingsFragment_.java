/*
 * Concrete fragment built on the AndroidAnnotations API, adding what LocalSettingsFragment leaves
 * open: it inflates the layout, binds the four view fields, wires the global settings button and
 * calls initialize() once views exist. onCreate installs its own view-changed notifier around
 * init_, so registering this fragment as listener goes to that notifier. onViewCreated then
 * notifies it, which runs onViewChanged with this fragment as the view source. The toast and
 * progress bar overrides hand the base behaviour to the library's UI-thread executor, and
 * instances are created through builder().
 */
package ru.kg.mobilest.view.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;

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

public final class LocalSettingsFragment_
        extends LocalSettingsFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier in place before, which is restored after
        // super.onCreate; init_ runs first, so the application field is set before the base
        // onCreate performs the injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null until onCreateView stores the root and again after onDestroyView clears it,
        // so lookups outside that window produce null views.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; only if it returns null is
        // fragment_local_settings inflated, with attachToRoot false because the fragment manager
        // attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_local_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and view fields drops the destroyed hierarchy while the fragment
        // instance may live on; onViewChanged binds them again for the next view.
        contentView_ = null;
        swTheme = null;
        spinnerFont = null;
        btnGlobalSettings = null;
        progressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = ConsoleSTApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This notification, after super.onViewCreated, is what triggers onViewChanged and so
        // initialize(); before it the view fields are null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Beans keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swTheme = hasViews.internalFindViewById(R.id.local_settings_sw_theme);
        spinnerFont = hasViews.internalFindViewById(R.id.local_settings_spinner_font);
        btnGlobalSettings = hasViews.internalFindViewById(R.id.local_settings_btn_global);
        progressBar = hasViews.internalFindViewById(R.id.local_settings_pb);
        // Only the button is null-checked here, while initialize() expects the switch, spinner and
        // progress bar to be present.
        if (btnGlobalSettings != null) {
            btnGlobalSettings.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onGlobalSettingsClick();
                }
            });
        }
        // Runs on every view creation after all four fields are bound, so stored settings are
        // loaded into each new set of widgets.
        initialize();
    }

    @Override
    protected void showToast(final String error) {
        // The base method runs inside the posted task, so its detached-activity check is made when
        // the task executes, not when showToast is called.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LocalSettingsFragment_.super.showToast(error);
            }
        }, 0L);
    }

    @Override
    protected void showToast(final int errorId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LocalSettingsFragment_.super.showToast(errorId);
            }
        }, 0L);
    }

    @Override
    protected void hideProgressBar() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LocalSettingsFragment_.super.hideProgressBar();
            }
        }, 0L);
    }

    @Override
    protected void showProgressBar() {
        // The theme and font listeners call this override, so the bar is made visible through the
        // UI-thread executor.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                LocalSettingsFragment_.super.showProgressBar();
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LocalSettingsFragment> {

        @Override
        public LocalSettingsFragment build() {
            // Creates the concrete subclass so view binding and the UI-thread overrides apply, and
            // passes it the arguments collected by the builder.
            LocalSettingsFragment_ fragment_ = new LocalSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
