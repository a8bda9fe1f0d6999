/*
 * Holds a list of StopOperationDetail items for SOAP exchange through ksoap2's KvmSerializable.
 * The SoapObject constructor builds one item per complex child. getPropertyCount, getProperty and
 * getPropertyInfo serialize the items back by index, each element carrying a namespace as well as
 * a name and type.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorStopOperationDetail extends Vector<StopOperationDetail> implements KvmSerializable  {

    public VectorStopOperationDetail()
    {
    }

    /**
     * A null message leaves the list empty. Children are read in message order, and only those
     * whose class is exactly SoapObject become StopOperationDetail items; nulls, primitives and
     * subclasses are skipped.
     */
    public VectorStopOperationDetail(SoapObject soapObject)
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
                    StopOperationDetail item=new StopOperationDetail(property);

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
        // Whatever the index, each element is described with this namespace and the same name and
        // type.
        info.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
        info.name="StopOperationDetail";
        info.type=StopOperationDetail.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
