/*
 * Holds a list of Order items for SOAP exchange through ksoap2's KvmSerializable. The SoapObject
 * constructor builds one Order per complex child, and the list is read back through
 * getPropertyCount and getProperty.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorOrder extends Vector<Order> implements KvmSerializable  {

    public VectorOrder()
    {
    }

    /**
     * With a null message the list stays empty. Otherwise children are read in order, and only
     * values whose class is exactly SoapObject are turned into Order items, so any other child is
     * dropped.
     */
    public VectorOrder(SoapObject soapObject)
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
                    Order item=new Order(property);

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
        // Every index gets the same element name and type.
        info.name="Order";
        info.type=Order.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
