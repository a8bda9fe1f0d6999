/*
 * Subclass of ProgressDialogWindow created through static getInstance_ factories. Its
 * updateProgressDialog hands the base switch to UiThreadExecutor, so callers on background threads
 * still update the dialog on the main thread.
 */
package ru.kg.mobilest.view.modal;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class ProgressDialogWindow_ extends ProgressDialogWindow {
    /**
     * Replaced by rebind. The base class keeps the context it got at construction, so rebinding
     * does not change where messages are resolved.
     */
    private Context context_;
    private Object rootFragment_;

    private ProgressDialogWindow_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private ProgressDialogWindow_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ProgressDialogWindow_ getInstance_(Context context) {
        return new ProgressDialogWindow_(context);
    }

    public static ProgressDialogWindow_ getInstance_(Context context, Object rootFragment) {
        return new ProgressDialogWindow_(context, rootFragment);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateProgressDialog(final ProgressCommand value) {
        // The empty id and zero delay queue the task for the main thread at once; value is final
        // so the runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base switch directly instead of posting
                // again through this override.
                ProgressDialogWindow_.super.updateProgressDialog(value);
            }
        }, 0L);
    }

}
