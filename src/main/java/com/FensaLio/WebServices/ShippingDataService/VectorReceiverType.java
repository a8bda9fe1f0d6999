/*
 * Holds a list of ReceiverType items for SOAP exchange through ksoap2's KvmSerializable. The
 * SoapObject constructor converts each complex child into a ReceiverType, and the list is
 * serialized back by index through getPropertyCount and getProperty.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorReceiverType extends Vector<ReceiverType> implements KvmSerializable  {

    public VectorReceiverType()
    {
    }

    /**
     * A null message leaves the list empty. Children are visited in order, and only those whose
     * runtime class is exactly SoapObject become items, so anything else, including null, is
     * skipped.
     */
    public VectorReceiverType(SoapObject soapObject)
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
                    ReceiverType item=new ReceiverType(property);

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
        // The same name and type apply to every index.
        info.name="ReceiverType";
        info.type=ReceiverType.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
