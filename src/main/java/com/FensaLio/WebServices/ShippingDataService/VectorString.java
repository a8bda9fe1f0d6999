/*
 * Holds a list of plain strings for SOAP exchange through ksoap2's KvmSerializable. Unlike the
 * object lists, it reads only primitive children of the message as text. Each string is written
 * back with a fixed element name and an array namespace.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorString extends Vector<String> implements KvmSerializable  {

    public VectorString()
    {
    }

    /**
     * A null message leaves the list empty. Each child whose class is exactly SoapPrimitive is
     * added as its toString text, in message order, while nested SoapObject children and nulls are
     * skipped.
     */
    public VectorString(SoapObject soapObject)
    {
        if (soapObject == null) return;
        if (soapObject != null)
        {
            int cnt=soapObject.getPropertyCount();
            for(int ii=0; ii<cnt; ii++)
            {
                Object obj=soapObject.getProperty(ii);
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    String item =(((SoapPrimitive) soapObject.getProperty(ii)).toString());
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
        // Every index shares this namespace, the element name "String" and the String type.
        info.setNamespace("http://schemas.microsoft.com/2003/10/Serialization/Arrays");
        info.name="String";
        info.type=String.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
