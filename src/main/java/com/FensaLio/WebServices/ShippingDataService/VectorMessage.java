/*
 * Wraps a list of Message items so ksoap2 can treat it as a SOAP array. The SoapObject constructor
 * converts each child element into a Message in reply order. The property methods then describe
 * the list by position, naming and typing every item Message.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorMessage extends Vector<Message> implements KvmSerializable {


    public VectorMessage() {
        super();
    }


    /**
     * A null argument leaves the list empty. Children that are null, primitives or not exactly
     * SoapObject are skipped, so list positions can differ from reply positions.
     */
    public VectorMessage(SoapObject soapObject) {
        super();
        if (soapObject == null)
            return;
        if (soapObject != null) {
            int i;
            int count = soapObject.getPropertyCount();
            for (i = 0; i < count; i++) {
                java.lang.Object obj = soapObject.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject child = (SoapObject) soapObject.getProperty(i);
                    Message type = new Message(child);
                    this.add(type);
                }
            }
        }
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index below 0 or at or beyond size.
     */
    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        propertyInfo.name = "Message";
        propertyInfo.type = Message.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
