/*
 * Turns a SOAP array reply into a list of DocumentType items and describes that list to ksoap2 by
 * index. The class has only a SoapObject constructor, and passing null to it gives an empty list.
 * Every item is reported with the same name and type.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorDocumentType extends Vector<DocumentType> implements KvmSerializable {


    /**
     * Each child whose class is exactly SoapObject becomes one DocumentType in reply order. Any
     * other child is skipped, so list indexes can lag behind reply positions.
     */
    public VectorDocumentType(SoapObject soapObject) {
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
                    DocumentType type = new DocumentType(child);
                    this.add(type);
                }
            }
        }
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for an index outside the list.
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
        propertyInfo.name = "DocumentType";
        propertyInfo.type = DocumentType.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
