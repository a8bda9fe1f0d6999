/*
 * Holds a list of Photo items for SOAP exchange through ksoap2's KvmSerializable. The SoapObject
 * constructor builds one Photo per complex child, and getPropertyCount and getProperty expose the
 * list by index.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorPhoto extends Vector<Photo> implements KvmSerializable  {

    public VectorPhoto()
    {
    }

    /**
     * A null message gives an empty list. Children keep message order, and only those whose class
     * equals SoapObject are converted, so primitives, nulls and subclasses are left out.
     */
    public VectorPhoto(SoapObject soapObject)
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
                    Photo item=new Photo(property);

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
        // The index is not used, so each element is described as "Photo" with the Photo type.
        info.name="Photo";
        info.type=Photo.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
