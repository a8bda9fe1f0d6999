/*
 * Subclass of BaseManager that adds static factories and a second, replaceable context reference.
 * Each getInstance_ call builds a new instance. rebind replaces only context_: the inherited
 * context stays the one passed at construction, and init_ does nothing.
 */
package ru.kg.mobilest.usecase;

import android.content.Context;

public final class BaseManager_
    extends BaseManager
{

    private Context context_;
    private Object rootFragment_;

    private BaseManager_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private BaseManager_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static BaseManager_ getInstance_(Context context) {
        return new BaseManager_(context);
    }

    public static BaseManager_ getInstance_(Context context, Object rootFragment) {
        return new BaseManager_(context, rootFragment);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
