package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A driver as the session data and operations carry it. Index 0 is Name, 1 ReceiverType and 2 Id;
 * getProperty, getPropertyInfo and getPropertyCount must keep that order.
 */
public class Driver implements KvmSerializable {

    /**
     * Full name, "Last First Middle"; toString returns it.
     */
    public String name;

    /**
     * Key of the receiver type the driver's messages are sent as.
     */
    public String receiverType;

    public String id;

    public Driver() {
    }

    /**
     * A null soapObject gives the same state as the no-argument constructor, as does an element
     * that is absent or null.
     */
    public Driver(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Name"))
        {
            Object obj = soapObject.getProperty("Name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.name = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.name = (String) obj;
            }
        }
        if (soapObject.hasProperty("ReceiverType"))
        {
            Object obj = soapObject.getProperty("ReceiverType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.receiverType = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.receiverType = (String) obj;
            }
        }
        if (soapObject.hasProperty("Id"))
        {
            Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                this.id = (String) obj;
            }
        }
    }

    /**
     * The name, which DriverManager stores as the driver_name preference; "" when it is null.
     */
    @Override
    public String toString() {
        return name != null ? name : "";
    }

    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return name;
            case 1:
                return receiverType;
            case 2:
                return id;
        }
        // Indexes outside 0 to 2 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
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
                info.name = "ReceiverType";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
