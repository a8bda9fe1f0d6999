/*
 * Holds one pair of strings read from a SOAP element and written back as string elements Name and
 * Value. The constructor fills the fields from the element, while getPropertyCount,
 * getPropertyInfo and getProperty describe and supply them by index when an envelope serializes
 * the label.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One UI text sent at session start: name is the string resource key and value its text. Index 0
 * is Name and index 1 is Value.
 */
public class Label implements KvmSerializable {

    public String name;

    public String value;

    public Label() {
    }

    /**
     * A null soapObject yields an empty label. A Name or Value that is absent or null also stays
     * null.
     */
    public Label(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Name"))
        {
            Object obj = soapObject.getProperty("Name");
            // The class must be exactly SoapPrimitive, whose toString gives the element text; a
            // plain String is taken as is, and any other value leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.name = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.name = (String) obj;
            }
        }
        if (soapObject.hasProperty("Value"))
        {
            Object obj = soapObject.getProperty("Value");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.value = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.value = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return name;
            case 1:
                return value;
        }
        // Indexes other than 0 and 1 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes that getProperty and getPropertyInfo answer, so the
        // serializer asks only for 0 and 1.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Name";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Value";
                break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
