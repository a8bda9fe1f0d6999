/*
 * Builds custom-scheme URIs that carry an encoded password, startup options and a URL-encoded
 * return URI.
 */
package ru.kg.mobilest.helpers;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GisAppHelper
{
    private static final String RETURN_METHOD = "rrPlan://arrivedOnPlace";

    /**
     * Ignores all of its arguments and returns the URI parsed from an empty string.
     */
    public static final Uri getUri(String password, double longitude, double latitude)
    {
        return Uri.parse("");
    }

    public static final Uri getUri(String password)
    {
        String uri = "";
        try {
            // Uri.encode turns a space into %20, while URLEncoder turns it into a plus sign. UTF-8
            // is always supported, so the catch branch, which would leave an empty URI, does not
            // run in practice.
            uri = "geosamara://showMap?&password=" + Uri.encode(password) + "&startInGeolocation=true&startInScale=4&returnMethod=" + URLEncoder.encode(RETURN_METHOD, "UTF-8");
        } catch (UnsupportedEncodingException ex)
        {
            ex.printStackTrace();
        }
        return Uri.parse(uri);
    }
}
