/*
 * Reads the device's active network from the system connectivity service.
 */
package ru.kg.mobilest.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper
{
    /**
     * The active network, or null when the device has none.
     */
    public static NetworkInfo getNetworkInfo(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is reported the same way as having no network.
        if (connectivityManager == null)
            return null;
        return connectivityManager.getActiveNetworkInfo();
    }
}
