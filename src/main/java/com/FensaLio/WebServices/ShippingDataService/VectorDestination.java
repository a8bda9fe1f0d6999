/*
 * Wraps a list of Destination items for ksoap2 as a SOAP array. The SoapObject constructor builds
 * one Destination for each child element, keeping order. The property methods expose the list by
 * index and describe every item with the same name, type and data-contract namespace.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorDestination extends Vector<Destination> implements KvmSerializable {


    public VectorDestination() {
        super();
    }


    /**
     * A null argument leaves the list empty. Children that are null or not exactly SoapObject are
     * skipped, so a reply with 4 children, one of them a primitive, yields 3 destinations.
     */
    public VectorDestination(SoapObject soapObject) {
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
                    Destination type = new Destination(child);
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
        // Ignores the index and tags every element with the same namespace, name and type.
        propertyInfo.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
        propertyInfo.name = "Destination";
        propertyInfo.type = Destination.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
