package org.ksoap2.serialization;

import java.util.Vector;

/**
 * Stand-in for ksoap2-android's PropertyInfo, written for this project: only the members the app
 * calls. Filled by KvmSerializable.getPropertyInfo. name is the element name. namespace, when set,
 * is the element's namespace; otherwise the element takes its parent's namespace. type is
 * informative only: values are written by their run-time class and no xsi:type is sent.
 */
public class PropertyInfo {

    public static final Class<?> OBJECT_CLASS = Object.class;
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> BOOLEAN_CLASS = Boolean.class;
    public static final Class<?> VECTOR_CLASS = Vector.class;

    public String name;
    public String namespace;
    public Object type = OBJECT_CLASS;

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
