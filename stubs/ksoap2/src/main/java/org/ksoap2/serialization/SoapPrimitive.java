package org.ksoap2.serialization;

/**
 * Stand-in for ksoap2-android's SoapPrimitive, written for this project: only the members the app
 * calls. A reply element without child elements; toString() is its text ("" for an empty
 * element).
 */
public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
