/*
 * Maps one dictionary entry, a TextValue and an Id, between a SOAP element and two public fields.
 * The SoapObject constructor reads each child by name, takes a SoapPrimitive's text or a String,
 * and ignores other value types. Serialization goes the other way through getPropertyCount,
 * getPropertyInfo and getProperty, while setProperty leaves the fields untouched.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A document type of the dictionary: index 0 is TextValue and index 1 is Id. getProperty,
 * getPropertyInfo and getPropertyCount must keep that same order.
 */
public class DocumentType implements KvmSerializable {

    public String textValue;

    public String id;

    public DocumentType(){}

    public DocumentType(SoapObject soapObject)
    {
        // A null SoapObject leaves both fields null.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("TextValue"))
        {
            Object obj = soapObject.getProperty("TextValue");
            // The exact class test excludes SoapPrimitive subclasses, and a nested SoapObject here
            // leaves textValue null without an error.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                textValue = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                textValue = (String)obj;
            }
        }
        // Id is looked up by name, so its position in the XML relative to TextValue does not
        // matter.
        if (soapObject.hasProperty("Id"))
        {
            Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                id = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String)obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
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
        // A new field needs a case in both getProperty and getPropertyInfo as well as a higher
        // count here.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TextValue";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            // An unknown index leaves info as it was passed in.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
