/*
 * Holds a list of WaybillStatus items for SOAP exchange through ksoap2's KvmSerializable. The
 * SoapObject constructor converts each complex child into a WaybillStatus, and getPropertyCount
 * and getProperty hand the list back by index.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorWaybillStatus extends Vector<WaybillStatus> implements KvmSerializable  {

    public VectorWaybillStatus()
    {
    }

    /**
     * A null message yields an empty list. Children are read in order, and only those whose class
     * is exactly SoapObject are converted, so nulls and primitives are dropped.
     */
    public VectorWaybillStatus(SoapObject soapObject)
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
                    WaybillStatus item=new WaybillStatus(property);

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
        // All elements share the lower-case name "waybillstatus" and the WaybillStatus type.
        info.name="waybillstatus";
        info.type=WaybillStatus.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
