/*
 * Holds a list of Waybill items for SOAP exchange through ksoap2's KvmSerializable. The SoapObject
 * constructor builds one Waybill per complex child, and getPropertyCount and getProperty serialize
 * the list by index.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorWaybill extends Vector<Waybill> implements KvmSerializable  {

    public VectorWaybill()
    {
    }

    /**
     * A null message leaves the list empty. Only children whose class is exactly SoapObject become
     * Waybill items, in message order; anything else is skipped.
     */
    public VectorWaybill(SoapObject soapObject)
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
                    Waybill item=new Waybill(property);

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
        // Each element, whatever its index, is named "waybill" in lower case and typed as Waybill.
        info.name="waybill";
        info.type=Waybill.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
