package ru.kg.mobilest.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonHelper
{
    // A number followed by its unit, e.g. "12,5 km" or "350 m".
    private static final Pattern DISTANCE = Pattern.compile("(\\d+(?:[.,]\\d+)?)\\s*(\\S*)");

    public static byte[] fromBitmapToByteArray(Bitmap bitmap)
    {
        return Utils.fromBitmapToByteArray(bitmap);
    }

    public static Bitmap fromByteArrayToBitmap(byte[] bytes)
    {
        return Utils.fromByteArrayToBitmap(bytes);
    }

    /**
     * The first distance in a route text, in whole meters: "1.2 km, 3 min" gives "1200", "75 m"
     * gives "75". Returns "" when the text holds no number.
     */
    public static String getDistance(String text)
    {
        if (text == null)
            return "";
        Matcher matcher = DISTANCE.matcher(text);
        if (!matcher.find())
            return "";
        double value = Double.parseDouble(matcher.group(1).replace(',', '.'));
        String unit = matcher.group(2).toLowerCase();
        if (unit.startsWith("km") || unit.startsWith("км"))
            value *= 1000;
        return String.valueOf(Math.round(value));
    }

    public static void hideKeyboard(Activity activity)
    {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps the soft keyboard from opening by itself when the activity's window gets focus.
     */
    public static void notShowingKeyboard(Activity activity)
    {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 0 when the text is null or not a whole number.
     */
    public static int tryParseInt(String value)
    {
        if (value == null)
            return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
