/*
 * Holds a list of OperationType items for SOAP exchange through ksoap2's KvmSerializable. The
 * SoapObject constructor turns each complex child of a message into an OperationType.
 * getPropertyCount and getProperty then give the list back element by element.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorOperationType extends Vector<OperationType> implements KvmSerializable  {

    public VectorOperationType()
    {
    }

    /**
     * A null message leaves the list empty. Children are scanned in message order, and only those
     * whose class is exactly SoapObject become items, so null values, primitives and SoapObject
     * subclasses are skipped.
     */
    public VectorOperationType(SoapObject soapObject)
    {
        if (soapObject == null) return;
        if (soapObject != null)
        {
            int cnt=soapObject.getPropertyCount();
            for(int ii=0; ii<cnt; ii++)
            {
                Object obj=soapObject.getProperty(ii);
                if (obj != null && obj.getClass().equals(SoapObject.class))
                {
                    SoapObject property =(SoapObject) soapObject.getProperty(ii);
                    OperationType item=new OperationType(property);

                    this.add(item);
                }
            }
        }
        return;
    }

    @Override
    public Object getProperty(int index)
    {
        return this.get(index);
    }

    @Override
    public int getPropertyCount()
    {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // The index is ignored, so every element is described with the same name and type.
        info.name="OperationType";
        info.type=OperationType.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
