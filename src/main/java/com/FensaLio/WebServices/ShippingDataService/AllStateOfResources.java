/*
 * Takes a single Shift state, a list of resource states and an Id from a SOAP element, and
 * presents them to ksoap2 as three indexed properties. The order is 0 Shift, 1 StateOfResources, 2
 * Id. The constructor fills only the fields whose children are present. getProperty and
 * getPropertyInfo must keep the same index order that getPropertyCount bounds at 3.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

public class AllStateOfResources implements org.ksoap2.serialization.KvmSerializable
{

    public StateOfResource shift;

    public VectorStateOfResource stateOfResources;

    public String id;

    public AllStateOfResources ()
    {
    }

    /**
     * A null element returns with all three fields null. Children are looked up one by one, so any
     * subset may be present.
     */
    public AllStateOfResources (org.ksoap2.serialization.SoapObject inObj)
    {
        if (inObj == null)
        {
            return;
        }

        if (inObj.hasProperty("Shift")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Shift");
            // Shift is parsed with the same StateOfResource type as each list entry. A Shift value
            // that is not a SoapObject throws ClassCastException at the cast above.
            shift = new StateOfResource(j_soapObject);
        }

        if (inObj.hasProperty("StateOfResources")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("StateOfResources");
            stateOfResources = new VectorStateOfResource(j_soapObject);
        }

        if (inObj.hasProperty("Id")) {
            Object j_obj = inObj.getProperty("Id");
            if (j_obj != null) {
                // The text of an exact SoapPrimitive or a plain String becomes id; any other type
                // leaves it null.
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
        // An index outside 0 to 2 returns null.
        switch(propertyIndex) {
            case 0:
                return shift;
            case 1:
                return stateOfResources;
            case 2:
                return id;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, org.ksoap2.serialization.PropertyInfo propertyInfo) {
        switch(propertyIndex){
            case 0:
                // Shift is declared as OBJECT_CLASS here, whereas BusinessSessionInitData declares
                // its single StateOfResource with StateOfResource.class.
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.OBJECT_CLASS;
                propertyInfo.name = "Shift";
                break;
            case 1:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "StateOfResources";
                break;
            case 2:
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
