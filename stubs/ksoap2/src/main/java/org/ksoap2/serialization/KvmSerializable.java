package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * Stand-in for ksoap2-android's KvmSerializable, written for this project: only the members the
 * app calls. An object the envelope writes as an element with one child element per property:
 * getPropertyInfo(i) names property i (and may give it a namespace), getProperty(i) is its value.
 */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /**
     * properties is not used by this stand-in and is passed as null.
     */
    @SuppressWarnings("rawtypes")
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
