package org.ksoap2.transport;

/**
 * Stand-in for ksoap2-android's HttpsTransportSE, written for this project: only the members the
 * app calls. HttpTransportSE for the url https://host:port + file; file starts with "/".
 */
public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
