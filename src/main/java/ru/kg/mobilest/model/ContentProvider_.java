/*
 * Builds ContentProvider objects through static factories, and each call creates a new instance
 * that stores the given Context (and, in the two-argument form, a root fragment object) before
 * running init_. rebind swaps the stored Context and runs init_ again.
 */
package ru.kg.mobilest.model;

import android.content.Context;

public final class ContentProvider_
    extends ContentProvider
{

    private Context context;
    private Object rootFragment;

    private ContentProvider_(Context context) {
        super(context);
        this.context = context;
        init_();
    }

    private ContentProvider_(Context context, Object rootFragment) {
        super(context);
        this.context = context;
        this.rootFragment = rootFragment;
        init_();
    }

    /**
     * Returns a fresh object on every call, so callers that need one provider must keep the
     * reference.
     */
    public static ContentProvider_ getInstance_(Context context) {
        return new ContentProvider_(context);
    }

    public static ContentProvider_ getInstance_(Context context, Object rootFragment) {
        return new ContentProvider_(context, rootFragment);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {
    }

}
