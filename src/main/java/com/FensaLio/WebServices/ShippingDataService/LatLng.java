package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A point in degrees. Index 0 is Latitude, 1 LatitudeSpecified, 2 Longitude and 3
 * LongitudeSpecified; getProperty, getPropertyInfo and getPropertyCount must keep that order. Read
 * from Route points and Destination, and sent inside Destination.
 */
public class LatLng implements KvmSerializable {

    public double latitude;

    /**
     * Each Specified flag is its own element. Nothing here sets it from whether the paired value
     * was present.
     */
    public boolean latitudeSpecified;

    public double longitude;

    public boolean longitudeSpecified;

    public LatLng() {
    }

    /**
     * A null soapObject gives 0, 0 with both flags false. Absent or null elements keep those
     * defaults.
     */
    public LatLng(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Latitude"))
        {
            Object obj = soapObject.getProperty("Latitude");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Double.parseDouble accepts "53.2" and "1.0E-4"; empty text throws
                // NumberFormatException, which leaves the constructor.
                latitude = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                latitude = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("LatitudeSpecified"))
        {
            Object obj = soapObject.getProperty("LatitudeSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                latitudeSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                latitudeSpecified = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("Longitude"))
        {
            Object obj = soapObject.getProperty("Longitude");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                longitude = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                longitude = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("LongitudeSpecified"))
        {
            Object obj = soapObject.getProperty("LongitudeSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                longitudeSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                longitudeSpecified = (boolean) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                // The double is boxed, so an envelope with MarshalFloat or MarshalDouble
                // registered writes it through that marshal.
                return latitude;
            case 1:
                return latitudeSpecified;
            case 2:
                return longitude;
            case 3:
                return longitudeSpecified;
        }
        // Indexes outside 0 to 3 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = Double.class;
                info.name = "Latitude";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "LatitudeSpecified";
                break;
            case 2:
                info.type = Double.class;
                info.name = "Longitude";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "LongitudeSpecified";
                break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
