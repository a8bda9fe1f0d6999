/*
 * Part of the stand-in for the Restring library written for this project.
 */
package dev.b3nedikt.restring;

import android.content.res.Resources;

/**
 * The app's resources (same assets, metrics and configuration), except that a string put with
 * Restring.putStrings for the configuration's locale wins over the packaged one. getString and
 * Context.getString go through getText.
 */
class RestringResources extends Resources {

    /**
     * Shares the base's implementation and class loader; the public (assets, metrics, config)
     * constructor would load drawable classes through the system class loader.
     */
    RestringResources(Resources base) {
        super(base.getClassLoader());
        setImpl(base.getImpl());
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        CharSequence text = putString(id);
        return text != null ? text : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        CharSequence text = putString(id);
        return text != null ? text : super.getText(id, def);
    }

    @SuppressWarnings("deprecation")
    private CharSequence putString(int id) {
        try {
            if (!"string".equals(getResourceTypeName(id))) {
                return null;
            }
            return Restring.getString(getConfiguration().locale, getResourceEntryName(id));
        } catch (NotFoundException e) {
            return null;
        }
    }
}
