/*
 * Part of the stand-in for the Restring library written for this project.
 */
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Hands out RestringResources and a ViewPumpLayoutInflater in place of the base context's.
 */
class RestringContextWrapper extends ContextWrapper {

    private Resources resources;
    private LayoutInflater inflater;

    RestringContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = new RestringResources(super.getResources());
        }
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new ViewPumpLayoutInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
