/*
 * Wraps a list of OnePointOperation items so ksoap2 can read and write it as a SOAP array. The
 * SoapObject constructor builds one item from each child element, keeping order. The property
 * methods present the list by index and describe every item with the same type, name and
 * data-contract namespace.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorOnePointOperation extends Vector<OnePointOperation> implements KvmSerializable {


    public VectorOnePointOperation() {
        super();
    }


    /**
     * A null argument leaves the list empty. Only children whose class is exactly SoapObject
     * become items, so 5 children that include 2 primitives give 3 operations.
     */
    public VectorOnePointOperation(SoapObject soapObject) {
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
                    OnePointOperation type = new OnePointOperation(child);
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
        // The index is ignored. The type is set through setType rather than the public field, and
        // the namespace, type and name are the same for every element.
        propertyInfo.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
        propertyInfo.setType(OnePointOperation.class);
        propertyInfo.name = "OnePointOperation";
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
