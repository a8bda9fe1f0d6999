/*
 * Maps a SOAP element whose children are City, Country, House, LatLng, Name, Region, Street,
 * ZipCode and Id onto public fields and back, through ksoap2's KvmSerializable contract. The
 * SoapObject constructor looks up each child by element name. Outgoing serialization instead walks
 * getPropertyCount, then getPropertyInfo and getProperty for each index, so those three methods
 * must agree on the index order. The nested LatLng is parsed and described by its own class.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A destination point of an operation: its address, name and coordinates. Properties are read by
 * element name and exposed by index 0..8 in the order of the fields below, Id last.
 */
public class Destination implements KvmSerializable {

    /**
     * Each text field holds the element's text as received. It stays null when the element is
     * absent or when its value is neither a SoapPrimitive nor a String.
     */
    public String city;

    public String country;

    public String house;

    /**
     * Stays null when no LatLng element is present, so callers must check it before reading
     * coordinates.
     */
    public LatLng latLng;

    public String name;

    public String region;

    public String street;

    public String zipCode;

    public String id;

    public Destination() {
    }

    /**
     * A null soapObject gives an all-null destination. A missing element leaves its field null,
     * the same result as a present null value.
     */
    public Destination(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("City"))
        {
            // The exact class test excludes SoapPrimitive subclasses. Any other value type, such
            // as a nested SoapObject, leaves city null without an error.
            Object obj = soapObject.getProperty("City");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // toString gives the element text; for example, a City element with text Paris
                // yields "Paris".
                city = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                city = (String) obj;
            }
        }
        // Each block reads one child on its own, and lookup is by name, so element order in the
        // XML does not matter; only the LatLng block can throw.
        if (soapObject.hasProperty("Country"))
        {
            Object obj = soapObject.getProperty("Country");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                country = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                country = (String) obj;
            }
        }
        if (soapObject.hasProperty("House"))
        {
            Object obj = soapObject.getProperty("House");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                house = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                house = (String) obj;
            }
        }
        if (soapObject.hasProperty("LatLng"))
        {
            // Must be a SoapObject or null, or the cast throws ClassCastException. A null value
            // gives a LatLng of 0, 0.
            SoapObject j = (SoapObject) soapObject.getProperty("LatLng");
            // LatLng parses its own children. Non-numeric Latitude or Longitude text throws
            // NumberFormatException out of this constructor as well, with City, Country and House
            // already set and Name through Id left unread.
            latLng = new LatLng(j);
        }
        if (soapObject.hasProperty("Name"))
        {
            Object obj = soapObject.getProperty("Name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                name = (String) obj;
            }
        }
        if (soapObject.hasProperty("Region"))
        {
            Object obj = soapObject.getProperty("Region");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                region = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                region = (String) obj;
            }
        }
        if (soapObject.hasProperty("Street"))
        {
            Object obj = soapObject.getProperty("Street");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                street = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                street = (String) obj;
            }
        }
        if (soapObject.hasProperty("ZipCode"))
        {
            Object obj = soapObject.getProperty("ZipCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                zipCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                zipCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("Id"))
        {
            Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
    }

    /**
     * The serializer calls this after getPropertyInfo for the same index; for example, index 3
     * returns the LatLng object, or null when none was read or assigned.
     */
    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return city;
            case 1:
                return country;
            case 2:
                return house;
            case 3:
                return latLng;
            case 4:
                return name;
            case 5:
                return region;
            case 6:
                return street;
            case 7:
                return zipCode;
            case 8:
                return id;
        }
        // Indexes outside 0 to 8 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must stay 9, one per case in getPropertyInfo and getProperty; adding a field means
        // raising it and adding a case to both methods.
        return 9;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "City";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Country";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "House";
                break;
            case 3:
                // Only index 3 is not a string type; its value is a LatLng, which describes and
                // exposes its own four properties.
                info.type = LatLng.class;
                info.name = "LatLng";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Name";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Region";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Street";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ZipCode";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            // An unknown index leaves info as it was passed in.
            default:break;
        }
    }

    /**
     * Ignores every index and value, so fields change only through the constructor or direct
     * assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
