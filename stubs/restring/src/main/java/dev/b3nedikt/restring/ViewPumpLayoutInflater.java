/*
 * Part of the stand-in for the Restring library written for this project: the served ViewPump
 * 4.0.7 keeps the interceptor chain but has no hook into inflation, so the inflater of a
 * Restring context runs it.
 */
package dev.b3nedikt.restring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import dev.b3nedikt.viewpump.InflateRequest;
import dev.b3nedikt.viewpump.Interceptor;
import dev.b3nedikt.viewpump.ViewPump;
import dev.b3nedikt.viewpump.internal.InterceptorChain;

/**
 * Runs the interceptors given to ViewPump.init around the first view factory set on it, which in
 * an AppCompatActivity is AppCompat's (it creates TextView, Button, EditText, ...). Views that
 * factory does not create are inflated as usual, without the interceptors.
 */
class ViewPumpLayoutInflater extends LayoutInflater {

    /** The packages the platform's own inflater tries for a tag without a package. */
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    ViewPumpLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new ViewPumpLayoutInflater(this, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return super.onCreateView(name, attrs);
    }

    /**
     * Factories set later (e.g. a fragment's) are merged in front of this one by the platform
     * and stay unwrapped.
     */
    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(getFactory() == null ? new InterceptingFactory(factory) : factory);
    }

    private static class InterceptingFactory implements Factory2 {

        private final Factory2 factory;

        InterceptingFactory(Factory2 factory) {
            this.factory = factory;
        }

        @Override
        public View onCreateView(final View parent, final String name, final Context context, final AttributeSet attrs) {
            List<Interceptor> interceptors = ViewPump.INSTANCE.getInterceptors$viewpump_release();
            if (interceptors == null || interceptors.isEmpty()) {
                return factory.onCreateView(parent, name, context, attrs);
            }
            InflateRequest request = new InflateRequest(name, context, attrs, parent,
                    () -> factory.onCreateView(parent, name, context, attrs));
            return new InterceptorChain(interceptors, 0, request).proceed(request).getView();
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
