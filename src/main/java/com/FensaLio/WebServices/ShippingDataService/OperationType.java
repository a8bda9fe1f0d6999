/*
 * Carries an operation type's TextValue and Id between ksoap2 SOAP objects and Java. The
 * constructor reads both by element name, and the serializer reads them back through getProperty,
 * getPropertyCount and getPropertyInfo at indexes 0 and 1.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OperationType implements KvmSerializable {
    
    public String textValue;
    
    public String id;
    
    public OperationType()
    {
    }
    
    /**
     * Elements that are absent, null or neither SoapPrimitive nor String leave their field null; a
     * null inObj gives an object with both fields null.
     */
    public OperationType(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("TextValue"))
        {
            java.lang.Object obj = inObj.getProperty("TextValue");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                textValue = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                textValue = (String) obj;
            }
        }
        if (inObj.hasProperty("Id"))
        {
            java.lang.Object obj = inObj.getProperty("Id");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                id = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                id = (String) obj;
            }
        }
    }
    
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return textValue;
            case 1:
                return id;
        }
        // Any index other than 0 or 1 gives null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Matches the two cases in both switches.
        return 2;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // Unlike OnePointOperation, no namespace is set here, so info keeps whatever namespace the
        // caller gave it.
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TextValue";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
        }
    }
    
}
