package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2-android's SoapSerializationEnvelope, written for this project: only the
 * members the app calls.
 * <p>
 * Writing: bodyOut, a SoapObject, becomes one element in its namespace (declared as the default
 * namespace) with one child element per property, in the order they were added. A property value
 * is written by its run-time class: null as xsi:nil="true" (or left out with skipNullProperties),
 * a SoapObject or KvmSerializable (DTOs and Vector* lists) as nested elements named by
 * getPropertyInfo, a class with a registered Marshal through that marshal, anything else
 * (String, Boolean, Integer ...) as its toString() text. A property element is in the namespace
 * its PropertyInfo gives, else in its parent's namespace (dotNet) or in none.
 * <p>
 * Reading: the element in Body becomes a SoapObject whose properties are its child elements;
 * a child with child elements becomes a SoapObject, a childless one a SoapPrimitive of its text,
 * or null when it carries xsi:nil="true". xsi:type is not read, so no value is ever a Java
 * Integer, Boolean or mapped class.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Property elements without their own namespace take the parent element's namespace. */
    public boolean dotNet;
    /**
     * Every caller sets it; this stand-in never writes xsi:type whatever its value.
     */
    public boolean implicitTypes;
    /** Null properties are left out instead of being written as xsi:nil elements. */
    public boolean skipNullProperties;
    /**
     * Replies are always read into SoapObject trees, never into mapped classes, so no property is
     * ever unknown; kept for the callers that set it.
     */
    public boolean avoidExceptionForUnknownProperty;

    private final Map<Class<?>, Marshal> marshals = new HashMap<Class<?>, Marshal>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * This stand-in writes no id or root attributes in either case.
     */
    public void setAddAdornments(boolean addAdornments) {
    }

    /**
     * Without a marshal a mapping would only name an xsi:type, which is never written or read
     * here, so it is not kept. KvmSerializable values are written with or without a mapping.
     */
    public void addMapping(String namespace, String name, Class<?> clazz) {
    }

    /**
     * Values of class clazz are written through marshal from now on.
     */
    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        marshals.put(clazz, marshal);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String namespace = request.namespace == null ? "" : request.namespace;
        writer.setPrefix("", namespace);
        writer.startTag(namespace, request.name);
        if (encodingStyle != null) {
            writer.attribute(env, "encodingStyle", encodingStyle);
        }
        writeProperties(writer, request, namespace);
        writer.endTag(namespace, request.name);
    }

    private void writeProperties(XmlSerializer writer, KvmSerializable object, String namespace) throws IOException {
        int count = object.getPropertyCount();
        for (int i = 0; i < count; i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, null, info);
            String elementNamespace = info.namespace != null ? info.namespace : dotNet ? namespace : "";
            writeProperty(writer, elementNamespace, namespace, info.name, object.getProperty(i));
        }
    }

    private void writeProperty(XmlSerializer writer, String namespace, String parentNamespace, String name, Object value) throws IOException {
        if (value == null && skipNullProperties) {
            return;
        }
        if (!namespace.equals(parentNamespace)) {
            writer.setPrefix("", namespace);
        }
        writer.startTag(namespace, name);
        if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else if (value instanceof KvmSerializable) {
            writeProperties(writer, (KvmSerializable) value, namespace);
        } else if (marshals.containsKey(value.getClass())) {
            marshals.get(value.getClass()).writeInstance(writer, value);
        } else {
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The response element is always an object, so a reply without children reads as an
        // object with no properties.
        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        while (next(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                result.addProperty(name, readValue(parser));
            }
        }
        return result;
    }

    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String nil = parser.getAttributeValue(XSI, "nil");
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        while (next(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readValue(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) {
            return object;
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            return null;
        }
        return new SoapPrimitive(text.toString());
    }
}
