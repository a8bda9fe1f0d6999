/*
 * Turns a SOAP element into an order list, a Deviation integer and a LastUpdate string, the last
 * two each paired with a Specified flag. It exposes the five values to ksoap2 by index. The
 * constructor reads each child by name, independently of the others. getProperty and
 * getPropertyInfo share one order: 0 Deviation, 1 DeviationSpecified, 2 LastUpdate, 3
 * LastUpdateSpecified, 4 Orders. getPropertyCount returns 5, so adding a field means changing both
 * switches and the count together.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

public class AllOrdersResult implements org.ksoap2.serialization.KvmSerializable
{

    /**
     * Stays 0 when the element has no Deviation child, so a value of 0 alone does not show whether
     * anything was sent.
     */
    public int deviation;

    /**
     * Set only from its own DeviationSpecified child, never from whether Deviation was present. If
     * Deviation is sent and DeviationSpecified is absent, this stays false.
     */
    public boolean deviationSpecified;

    public String lastUpdate;

    public boolean lastUpdateSpecified;

    public VectorOrder orders;

    public AllOrdersResult ()
    {
    }

    public AllOrdersResult (org.ksoap2.serialization.SoapObject inObj)
    {
        if (inObj == null)
        {
            return;
        }

        if (inObj.hasProperty("Deviation")) {
            Object j_obj = inObj.getProperty("Deviation");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                            // Integer.parseInt throws NumberFormatException on text such as "3.5"
                            // or "abc", and the exception leaves the constructor. Text "-15"
                            // becomes -15.
                            deviation = Integer.parseInt(j_outputSoap.toString());
                }
                else if (j_obj instanceof Number)
                {
                            // Covers a value that is already numeric. A Double of 3.9 is truncated
                            // to 3 by intValue.
                            deviation = ((Number) j_obj).intValue();
                }
            }
        }

        if (inObj.hasProperty("DeviationSpecified")) {
            Object j_obj = inObj.getProperty("DeviationSpecified");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                            // Boolean.parseBoolean gives true only for "true" in any letter case.
                            // "1" or "yes" give false, with no exception.
                            deviationSpecified = Boolean.parseBoolean(j_outputSoap.toString());
                }
                else if (j_obj instanceof Boolean)
                {
                            deviationSpecified = (Boolean) j_obj;
                }
            }
        }

        if (inObj.hasProperty("LastUpdate")) {
            Object j_obj = inObj.getProperty("LastUpdate");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                    // LastUpdate is kept as the raw text; no date parsing happens here.
                    lastUpdate = j_outputSoap.toString();
                }
                else if (j_obj instanceof String)
                {
                    lastUpdate = (String)j_obj;
                }
            }
        }

        if (inObj.hasProperty("LastUpdateSpecified")) {
            Object j_obj = inObj.getProperty("LastUpdateSpecified");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                            lastUpdateSpecified = Boolean.parseBoolean(j_outputSoap.toString());
                }
                else if (j_obj instanceof Boolean)
                {
                            lastUpdateSpecified = (Boolean) j_obj;
                }
            }
        }

        if (inObj.hasProperty("Orders")) {
            // The cast fails with ClassCastException when Orders is not a SoapObject.
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Orders");
            orders = new VectorOrder(j_soapObject);
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                // The int and boolean fields are autoboxed to Integer and Boolean. An index
                // outside 0 to 4 returns null.
                return deviation;
            case 1:
                return deviationSpecified;
            case 2:
                return lastUpdate;
            case 3:
                return lastUpdateSpecified;
            case 4:
                return orders;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, org.ksoap2.serialization.PropertyInfo propertyInfo) {
        // An unknown index leaves propertyInfo unchanged. The names set here are the same wire
        // names the constructor looks up.
        switch(propertyIndex){
            case 0:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "Deviation";
                break;
            case 1:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "DeviationSpecified";
                break;
            case 2:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                propertyInfo.name = "LastUpdate";
                break;
            case 3:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "LastUpdateSpecified";
                break;
            case 4:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "Orders";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
