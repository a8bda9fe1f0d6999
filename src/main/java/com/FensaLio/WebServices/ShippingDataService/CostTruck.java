/*
 * Maps one truck cost entry between a ksoap2 SoapObject and public fields, in both directions. The
 * SoapObject constructor fills each field from the property of the same name. An absent, null or
 * unexpected value leaves the field at its default: null for strings, 0.0 for CostValue, 0 for
 * Status. For sending, getPropertyCount, getProperty and getPropertyInfo must agree index by index
 * from 0 to 15, and here that index order follows the field declaration order.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CostTruck implements KvmSerializable
{
    public String Id;
    /**
     * Kept as the raw wire text; no date parsing or format check happens in this class.
     */
    public String CostDateTime;
    public String ShiftKey;
    public String TruckKey;
    public String CostId;
    public String Name;
    /**
     * Parsed with Double.parseDouble, so a value like "149.90" becomes 149.9.
     */
    public double CostValue;
    public String DriverKey;
    public String Comment;
    public String CourseCurrencyKey;
    public String Currency;
    public String OrderKey;
    public String OrderNumber;
    /**
     * Default 0 applies both when Status is absent and when it arrives as a type neither branch
     * accepts.
     */
    public int Status;
    public String SuperviserKey;
    public String SuperviserName;


    public CostTruck() {
    }

    /**
     * A null soapObject returns at once with every field at its default. Each block writes only
     * its own field, but a parse exception in CostValue or Status escapes the constructor and
     * skips the blocks after it.
     */
    public CostTruck(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Id")) {
            Object obj = soapObject.getProperty("Id");
            // Matches exactly the SoapPrimitive class and takes its text; the String branch covers
            // a value already decoded to a Java string.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                Id = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                Id = (String) obj;
            }
        }
        if (soapObject.hasProperty("CostDateTime")) {
            Object obj = soapObject.getProperty("CostDateTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                CostDateTime = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                CostDateTime = (String) obj;
            }
        }
        if (soapObject.hasProperty("ShiftKey")) {
            Object obj = soapObject.getProperty("ShiftKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                ShiftKey = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                ShiftKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("TruckKey")) {
            Object obj = soapObject.getProperty("TruckKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                TruckKey = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                TruckKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("CostId")) {
            Object obj = soapObject.getProperty("CostId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                CostId = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                CostId = (String) obj;
            }
        }
        if (soapObject.hasProperty("Name")) {
            Object obj = soapObject.getProperty("Name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                Name = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                Name = (String) obj;
            }
        }
        if (soapObject.hasProperty("CostValue")) {
            Object obj = soapObject.getProperty("CostValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // Text "149.90" gives 149.9, while text like "149,90" or non-numeric text throws
                // NumberFormatException from the constructor.
                CostValue = Double.parseDouble(primitive.toString());
            } else if (obj != null && obj instanceof Number) {
                CostValue = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("DriverKey")) {
            Object obj = soapObject.getProperty("DriverKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                DriverKey = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                DriverKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("Comment")) {
            Object obj = soapObject.getProperty("Comment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                Comment = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                Comment = (String) obj;
            }
        }
        if (soapObject.hasProperty("CourseCurrencyKey")) {
            Object obj = soapObject.getProperty("CourseCurrencyKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                CourseCurrencyKey = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                CourseCurrencyKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("Currency")) {
            Object obj = soapObject.getProperty("Currency");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                Currency = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                Currency = (String) obj;
            }
        }
        if (soapObject.hasProperty("OrderKey")) {
            Object obj = soapObject.getProperty("OrderKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                OrderKey = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                OrderKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("OrderNumber")) {
            Object obj = soapObject.getProperty("OrderNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                OrderNumber = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                OrderNumber = (String) obj;
            }
        }
        if (soapObject.hasProperty("Status")) {
            Object obj = soapObject.getProperty("Status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // Integer.parseInt needs whole-number text: "3" gives 3, but "3.0" or empty text
                // throws NumberFormatException.
                Status = Integer.parseInt(primitive.toString());
            } else if (obj != null && obj instanceof Integer) {
                Status = (int) obj;
            }
        }
        if (soapObject.hasProperty("SuperviserKey")) {
            Object obj = soapObject.getProperty("SuperviserKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                SuperviserKey = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                SuperviserKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("SuperviserName")) {
            Object obj = soapObject.getProperty("SuperviserName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                SuperviserName = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                SuperviserName = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return Id;
            case 1:
                return CostDateTime;
            case 2:
                return ShiftKey;
            case 3:
                return TruckKey;
            case 4:
                return CostId;
            case 5:
                return Name;
            case 6:
                return CostValue;
            case 7:
                return DriverKey;
            case 8:
                return Comment;
            case 9:
                return CourseCurrencyKey;
            case 10:
                return Currency;
            case 11:
                return OrderKey;
            case 12:
                return OrderNumber;
            case 13:
                return Status;
            case 14:
                return SuperviserKey;
            case 15:
                return SuperviserName;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 16;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CostDateTime";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ShiftKey";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TruckKey";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CostId";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Name";
                break;
            case 6:
                // Double.class matches the boxed Double that getProperty returns for CostValue.
                info.type = Double.class;
                info.name = "CostValue";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DriverKey";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comment";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CourseCurrencyKey";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Currency";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OrderKey";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OrderNumber";
                break;
            case 13:
                // INTEGER_CLASS matches the boxed Integer that getProperty returns for Status at
                // index 13.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Status";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SuperviserKey";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SuperviserName";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
