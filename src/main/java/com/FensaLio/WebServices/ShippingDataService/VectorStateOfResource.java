/*
 * Holds a list of StateOfResource items for SOAP exchange through ksoap2's KvmSerializable. The
 * SoapObject constructor converts complex children into items. getPropertyCount, getProperty and
 * getPropertyInfo let the serializer write each one back out, with an explicit namespace on every
 * element.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorStateOfResource extends Vector<StateOfResource> implements KvmSerializable  {

    public VectorStateOfResource()
    {
    }

    /**
     * A null message yields an empty list. Children are read in order, and only values whose class
     * is exactly SoapObject are converted, so null and primitive children are dropped.
     */
    public VectorStateOfResource(SoapObject soapObject)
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
                    StateOfResource item=new StateOfResource(property);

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
        // The index is ignored, so every element gets this namespace, the name "StateOfResource"
        // and the StateOfResource type, set here through setType instead of the field.
        info.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
        info.name="StateOfResource";
        info.setType(StateOfResource.class);
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
