/*
 * Stand-in for the Reword library written for this project: only RewordInterceptor.INSTANCE,
 * which the app gives to ViewPump.init. Not the library's code.
 */
package dev.b3nedikt.reword;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dev.b3nedikt.viewpump.InflateResult;
import dev.b3nedikt.viewpump.Interceptor;

/**
 * Inflation reads android:text and android:hint straight from the packaged resources. After a
 * TextView (or subclass) is created, this sets both again from their string resource ids through
 * the view context's Resources, which in a Restring context answer the strings put at run time.
 */
public final class RewordInterceptor implements Interceptor {

    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private RewordInterceptor() {
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.getView();
        AttributeSet attrs = result.getAttrs();
        if (view instanceof TextView && attrs != null) {
            TextView textView = (TextView) view;
            Resources resources = result.getContext().getResources();
            CharSequence text = stringAttribute(resources, attrs, "text");
            if (text != null) {
                textView.setText(text);
            }
            CharSequence hint = stringAttribute(resources, attrs, "hint");
            if (hint != null) {
                textView.setHint(hint);
            }
        }
        return result;
    }

    /** Null unless the attribute names a string resource ("@string/..."). */
    private static CharSequence stringAttribute(Resources resources, AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, name, 0);
        if (id == 0 || !"string".equals(resources.getResourceTypeName(id))) {
            return null;
        }
        return resources.getText(id);
    }
}
