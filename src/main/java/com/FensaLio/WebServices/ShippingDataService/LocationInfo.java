package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Where an operation takes place: index 0 is the Destination and index 1 the Organization. Both
 * are nested objects, read and written through their own classes.
 */
public class LocationInfo implements KvmSerializable {

    public Destination destination;

    public Organization organization;

    public LocationInfo() {
    }

    /**
     * A null soapObject leaves both fields null. A present element with a null value gives an
     * all-null Destination or Organization rather than null.
     */
    public LocationInfo(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Destination"))
        {
            // The value must be a SoapObject or null, or the cast throws ClassCastException.
            SoapObject j = (SoapObject) soapObject.getProperty("Destination");
            destination = new Destination(j);
        }
        if (soapObject.hasProperty("Organization"))
        {
            SoapObject j = (SoapObject) soapObject.getProperty("Organization");
            organization = new Organization(j);
        }
    }

    @Override
    public Object getProperty(int index) {
        switch(index)
        {
            case 0:
                return destination;
            case 1:
                return organization;
        }
        // Indexes other than 0 and 1 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                info.type = Destination.class;
                info.name = "Destination";
                break;
            case 1:
                info.type = Organization.class;
                info.name = "Organization";
                break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
