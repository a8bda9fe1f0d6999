package org.ksoap2;

/**
 * Stand-in for ksoap2-android's HeaderProperty, written for this project: only the members the app
 * calls. One HTTP request header that a transport sends with a call.
 */
public class HeaderProperty {

    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
