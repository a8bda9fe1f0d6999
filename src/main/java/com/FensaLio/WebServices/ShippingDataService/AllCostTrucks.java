/*
 * Copies a SOAP element into a cost-truck list and an Id string, and exposes both to ksoap2 as
 * indexed properties. The SoapObject constructor fills only the fields whose named children are
 * present. getPropertyCount, getPropertyInfo and getProperty must agree index for index: 0 is
 * CostTrucks and 1 is Id.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

public class AllCostTrucks implements org.ksoap2.serialization.KvmSerializable
{

    public VectorCostTruck CostTrucks;

    public String id;

    public AllCostTrucks ()
    {
    }

    /**
     * A null element returns at once, leaving both fields null as the no-argument constructor
     * does. A child that is absent is skipped, so a partial element gives a partly filled object.
     */
    public AllCostTrucks (org.ksoap2.serialization.SoapObject inObj)
    {
        if (inObj == null)
        {
            return;
        }

        if (inObj.hasProperty("CostTrucks")) {
            // This cast throws ClassCastException if CostTrucks arrives as something other than a
            // SoapObject, for example a SoapPrimitive.
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("CostTrucks");
            CostTrucks = new VectorCostTruck(j_soapObject);
        }

        if (inObj.hasProperty("Id")) {
            Object j_obj = inObj.getProperty("Id");
            if (j_obj != null) {
                // This is an exact class comparison, not instanceof. A subclass of SoapPrimitive
                // fails it and also fails the String test, so id stays null.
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
        switch(propertyIndex) {
            case 0:
                return CostTrucks;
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
                propertyInfo.name = "CostTrucks";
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
