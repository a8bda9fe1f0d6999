/*
 * Wraps a list of Label items so ksoap2 can read and write it as a SOAP array. The SoapObject
 * constructor converts each child element into a Label in reply order. The property methods
 * present the list by position and give every item the same lowercase element name.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorLabel extends Vector<Label> implements KvmSerializable {


    public VectorLabel() {
        super();
    }


    /**
     * A null argument leaves the list empty. Null children, primitive children and children that
     * are not exactly SoapObject are skipped.
     */
    public VectorLabel(SoapObject soapObject) {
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
                    Label type = new Label(child);
                    this.add(type);
                }
            }
        }
    }

    /**
     * An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException.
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
        // The element name is lowercase "label", unlike the class name, and it is used for every
        // index.
        propertyInfo.name = "label";
        propertyInfo.type = Label.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
