/*
 * Stand-in for the Restring library written for this project: only the members the app calls
 * (init, putStrings, wrapContext). Not the library's code.
 */
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Replaces string resources at run time. Strings are put by resource entry name (e.g.
 * "parkingCd" for R.string.parkingCd) for one locale, and a context wrapped by wrapContext
 * answers them for its configuration's locale; any other string comes from the app's own
 * resources. The strings are kept in SharedPreferences, so they outlive the process.
 */
public final class Restring {

    private static final String PREFERENCES_NAME = "restring_strings";

    /** Locale, then entry name, then text. */
    private static final Map<Locale, Map<String, CharSequence>> strings = new HashMap<>();
    private static SharedPreferences preferences;

    private Restring() {
    }

    /**
     * Loads the strings put in earlier runs. Calling it again reloads them.
     */
    public static synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        strings.clear();
        // Keys are "<language tag>/<entry name>".
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            int slash = key.indexOf('/');
            localeStrings(Locale.forLanguageTag(key.substring(0, slash)))
                    .put(key.substring(slash + 1), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Adds to (or overwrites) the strings of the locale. Without init they last only for this
     * process. Spans are not kept across runs.
     */
    public static synchronized void putStrings(Locale locale, Map<String, ? extends CharSequence> newStrings) {
        localeStrings(locale).putAll(newStrings);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, ? extends CharSequence> entry : newStrings.entrySet()) {
                editor.putString(locale.toLanguageTag() + "/" + entry.getKey(), String.valueOf(entry.getValue()));
            }
            editor.apply();
        }
    }

    /**
     * For attachBaseContext: the returned context's resources answer the put strings, and its
     * layout inflater runs the ViewPump interceptors on the views it creates.
     */
    public static Context wrapContext(Context base) {
        return new RestringContextWrapper(base);
    }

    /** Null when nothing was put under that name for that locale. */
    static synchronized CharSequence getString(Locale locale, String entryName) {
        Map<String, CharSequence> localeStrings = strings.get(locale);
        return localeStrings == null ? null : localeStrings.get(entryName);
    }

    private static Map<String, CharSequence> localeStrings(Locale locale) {
        Map<String, CharSequence> localeStrings = strings.get(locale);
        if (localeStrings == null) {
            localeStrings = new HashMap<>();
            strings.put(locale, localeStrings);
        }
        return localeStrings;
    }
}
