/*
 * Holds a list of Truck items for SOAP exchange through ksoap2's KvmSerializable. The SoapObject
 * constructor makes one Truck per complex child, and getPropertyCount and getProperty expose the
 * list by index.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTruck extends Vector<Truck> implements KvmSerializable  {

    public VectorTruck()
    {
    }

    /**
     * A null message gives an empty list. Children keep their order, and only those whose class
     * equals SoapObject are converted, so null and primitive values are not added.
     */
    public VectorTruck(SoapObject soapObject)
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
                    Truck item=new Truck(property);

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
        // The index is not used, so every element is described as "Truck" with the Truck type.
        info.name="Truck";
        info.type=Truck.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
