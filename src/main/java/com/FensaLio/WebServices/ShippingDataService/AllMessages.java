/*
 * Turns a SOAP element into a message list plus an Id string, and hands them back to ksoap2 as two
 * indexed properties. The constructor reads each child by name only when it is present.
 * getProperty and getPropertyInfo keep one order, 0 for Messages and 1 for Id, which
 * getPropertyCount bounds at 2.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

public class AllMessages implements org.ksoap2.serialization.KvmSerializable
{

    public VectorMessage messages;

    public String id;

    public AllMessages ()
    {
    }

    /**
     * A null element leaves messages and id null. Each child is checked separately, so a missing
     * Messages child does not stop Id from being read.
     */
    public AllMessages (org.ksoap2.serialization.SoapObject inObj)
    {
        if (inObj == null)
        {
            return;
        }

        if (inObj.hasProperty("Messages")) {
            // ClassCastException is thrown here when Messages is not a SoapObject.
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Messages");
            messages = new VectorMessage(j_soapObject);
        }

        if (inObj.hasProperty("Id")) {
            Object j_obj = inObj.getProperty("Id");
            if (j_obj != null) {
                // Id is accepted in two shapes. The text of an exact SoapPrimitive is used, or a
                // plain String as it is; any other type leaves id null.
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
        // An index outside 0 to 1 returns null.
        switch(propertyIndex) {
            case 0:
                return messages;
            case 1:
                return id;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, org.ksoap2.serialization.PropertyInfo propertyInfo) {
        switch(propertyIndex){
            case 0:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "Messages";
                break;
            case 1:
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
