package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Stand-in for ksoap2-android's SoapObject, written for this project: only the members the app
 * calls. A named element with ordered, named properties: the request the app builds, or a reply
 * element that has child elements. Property values in a reply are SoapObject, SoapPrimitive or
 * null (xsi:nil). Names are matched exactly, letter case included; with repeated names the first
 * one wins.
 */
public class SoapObject implements KvmSerializable {

    final String namespace;
    final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public boolean hasProperty(String name) {
        return names.contains(name);
    }

    /**
     * Throws RuntimeException when there is no property of that name; callers check hasProperty.
     */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.get(index);
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getPropertyCount() - 1.
     */
    @Override
    public Object getProperty(int index) {
        return values.get(index);
    }

    /**
     * The text of a primitive, or null for a null value.
     */
    public String getPropertyAsString(int index) {
        Object value = values.get(index);
        return value == null ? null : value.toString();
    }

    @Override
    public int getPropertyCount() {
        return values.size();
    }

    @Override
    public void setProperty(int index, Object value) {
        values.set(index, value);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = names.get(index);
    }
}
