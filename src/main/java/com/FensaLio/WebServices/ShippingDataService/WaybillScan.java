/*
 * Maps a waybill scan, made of a file extension, the scanned bytes and the owning waybill's id,
 * between a ksoap2 SoapObject and public fields. The constructor reads the three elements by name.
 * getPropertyCount, getProperty and getPropertyInfo give them back to the serializer in the fixed
 * order Extension, Scan, WaybillId, with the scan sent as text.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WaybillScan implements KvmSerializable {

    public VectorByte scan;
    public String extension;
    public String waybillId;

    public WaybillScan()
    {
    }

    /**
     * A null message leaves all three fields null. Each element is read only if present, so
     * missing ones keep their null default.
     */
    public WaybillScan (SoapObject soapObject)
    {
        if (soapObject==null)
            return;

        // A SoapPrimitive is read through toString and a plain String is copied; any other value
        // leaves extension null.
        if (soapObject.hasProperty("Extension")) {
            Object obj = soapObject.getProperty("Extension");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                extension = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                extension = (String) obj;
            }
        }

        // Unlike the other two elements, Scan gets no type check: its value is cast straight to
        // SoapPrimitive before it is wrapped in a VectorByte.
        if (soapObject.hasProperty("Scan")) {
            SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("Scan");
            scan= new VectorByte(primitive);
        }

        if (soapObject.hasProperty("WaybillId")) {
            Object obj = soapObject.getProperty("WaybillId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                waybillId = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                waybillId = (String) obj;
            }
        }

    }
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
            case 0:
                return this.extension;
            case 1:
                // The scan bytes are sent as their toString text to match STRING_CLASS at index 1.
                // A null scan gives null.
                return this.scan == null ? null : this.scan.toString();
            case 2:
                return this.waybillId;
        }
        return null;
    }
    public int getPropertyCount()
    {
        // Must match the three cases, 0 to 2, that both getProperty and getPropertyInfo handle.
        return 3;
    }
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
    {
        // Index order matches getProperty. An index outside 0 to 2 leaves info unchanged.
        switch(propertyIndex)
        {
            case 0:
                info.type=PropertyInfo.STRING_CLASS;
                info.name="Extension";
                break;
            case 1:
                info.type=PropertyInfo.STRING_CLASS;
                info.name="Scan";
                break;
            case 2:
                info.type=PropertyInfo.STRING_CLASS;
                info.name="WaybillId";
                break;
        }
    }
    public void setProperty(int index, Object value) {

    }

}
