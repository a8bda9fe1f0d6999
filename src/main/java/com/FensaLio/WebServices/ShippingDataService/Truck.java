/*
 * Holds a truck record of five text fields and converts it to and from ksoap2 form. The SoapObject
 * constructor copies each named property that arrives as a primitive or a String. The three
 * property methods expose the same five values by position, 0 to 4, so ksoap2 can serialize them.
 * The index order in getProperty must match the names that getPropertyInfo gives, or values would
 * go out under the wrong names.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Truck implements KvmSerializable {

    /**
     * All five fields stay null until they are set directly or the SoapObject constructor finds
     * the matching property.
     */
    public String model;
    public String name;
    public String number;
    /**
     * TruckId and Id are read from separate properties and stored separately; the code does not
     * relate them.
     */
    public String truckId;
    public String id;

    public Truck() {
    }


    /**
     * A null argument returns with every field null. Each block first checks presence with
     * hasProperty, then accepts an exact SoapPrimitive through its text or a String. Any other
     * value, such as a nested SoapObject, leaves the field null.
     */
    public Truck(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Model")) {
            java.lang.Object obj = soapObject.getProperty("Model");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.model = result;
            } else if (obj != null && obj instanceof java.lang.String) {
                this.model = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("Name")) {
            java.lang.Object obj = soapObject.getProperty("Name");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.name = result;
            } else if (obj != null && obj instanceof java.lang.String) {
                this.name = (java.lang.String) obj;
            }
        }
        // Number is kept as text and never parsed, so leading zeros or letters survive unchanged.
        if (soapObject.hasProperty("Number")) {
            java.lang.Object obj = soapObject.getProperty("Number");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.number = result;
            } else if (obj != null && obj instanceof java.lang.String) {
                this.number = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("TruckId")) {
            java.lang.Object obj = soapObject.getProperty("TruckId");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.truckId = result;
            } else if (obj != null && obj instanceof java.lang.String) {
                this.truckId = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("Id")) {
            java.lang.Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.id = result;
            } else if (obj != null && obj instanceof java.lang.String) {
                this.id = (java.lang.String) obj;
            }
        }
    }

    /**
     * Index 0 gives model and index 4 gives id. Anything outside 0 to 4 returns null.
     */
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.model;
            case 1:
                return this.name;
            case 2:
                return this.number;
            case 3:
                return this.truckId;
            case 4:
                return this.id;
        }
        return null;
    }

    /**
     * Five matches the cases handled in getProperty and getPropertyInfo. A larger count would make
     * ksoap2 ask for an index that returns null and leaves info unnamed.
     */
    public int getPropertyCount() {
        return 5;
    }

    public void setProperty(int index, Object value) {
    }

    /**
     * Declares every position as a string, using the same names the constructor reads. Other
     * indexes leave info unchanged.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Model";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Name";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Number";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TruckId";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
        }
    }

}
