/*
 * Reads only an Id string from a SOAP element and exposes it to ksoap2 as a single property at
 * index 0.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

public class BaseEntity implements org.ksoap2.serialization.KvmSerializable
{

    public String id;

    public BaseEntity ()
    {
    }

    /**
     * A null element, or one with no Id child, leaves id null.
     */
    public BaseEntity (org.ksoap2.serialization.SoapObject inObj)
    {
        if (inObj == null)
        {
            return;
        }

        if (inObj.hasProperty("Id")) {
            Object j_obj = inObj.getProperty("Id");
            if (j_obj != null) {
                // This is an exact class test. The text of a SoapPrimitive is taken through
                // toString, a plain String is used as it is, and any other object is ignored.
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                    id = j_outputSoap.toString();
                }
                else if (j_obj instanceof String)
                {
                    id = (String)j_obj;
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Any index other than 0 gives null. getPropertyCount returns 1, which matches this single
        // case.
        switch(propertyIndex) {
            case 0:
                return id;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, org.ksoap2.serialization.PropertyInfo propertyInfo) {
        switch(propertyIndex){
            case 0:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Id";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
