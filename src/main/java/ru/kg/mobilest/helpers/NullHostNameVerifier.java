/*
 * Hostname verifier that logs each host it checks, then returns the verdict of the default
 * HttpsURLConnection verifier.
 */
package ru.kg.mobilest.helpers;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {

    /**
     * Read once when the instance is built, so later changes to the default verifier do not affect
     * this object.
     */
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {

        Log.i("RestUtilImpl", "Checking certificate for " + hostname);
        return defaultVerifier.verify(hostname, session);

    }

}
