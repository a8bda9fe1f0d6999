/*
 * Turns a SOAP array reply into a list of MessageType items and describes that list to ksoap2 by
 * index. Both constructors rely on the implicit superclass constructor, so a new list starts
 * empty. Every item is reported with the same name and type.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorMessageType extends Vector<MessageType> implements KvmSerializable {

    public VectorMessageType() {
    }

    /**
     * A null argument leaves the list empty. Each child whose class is exactly SoapObject becomes
     * one MessageType in reply order, and any other child is skipped.
     */
    public VectorMessageType(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject != null) {
            int i;
            int count = soapObject.getPropertyCount();
            for (i = 0; i < count; i++) {
                Object obj = soapObject.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject child = (SoapObject) soapObject.getProperty(i);
                    MessageType type = new MessageType(child);
                    add(type);
                }
            }
        }
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for an index outside the list.
     */
    public Object getProperty(int index) {
        return this.get(index);
    }

    public int getPropertyCount() {
        return this.size();
    }

    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "MessageType";
        propertyInfo.type = MessageType.class;
    }

    public void setProperty(int index, Object value) {
    }
}
