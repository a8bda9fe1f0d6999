/*
 * Wraps a list of ChangeInMessageState items for ksoap2 as a SOAP array. The SoapObject
 * constructor builds one item from each child element, keeping reply order. The property methods
 * report the list by index, giving every item the same name, type and data-contract namespace.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorChangeInMessageState extends Vector<ChangeInMessageState> implements KvmSerializable {


    public VectorChangeInMessageState() {
        super();
    }


    /**
     * Only children whose class is exactly SoapObject become items. Null or primitive children are
     * dropped, so a reply with 3 elements, one of them a primitive, gives a list of 2.
     */
    public VectorChangeInMessageState(SoapObject soapObject) {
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
                    ChangeInMessageState type = new ChangeInMessageState(child);
                    this.add(type);
                }
            }
        }
    }

    /**
     * Returns the stored item itself. An index outside the list's range throws
     * ArrayIndexOutOfBoundsException.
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
        // The index is ignored, because every element of this array shares one name, type and
        // namespace.
        propertyInfo.name = "ChangeInMessageState";
        propertyInfo.type = ChangeInMessageState.class;
        propertyInfo.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
