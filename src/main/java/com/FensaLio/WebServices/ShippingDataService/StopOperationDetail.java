/*
 * Maps one stop-operation record between a ksoap2 SoapObject and eight public fields. The
 * SoapObject constructor looks up each named property and converts it into the matching field.
 * getProperty, getPropertyCount and getPropertyInfo expose the same eight values by position so
 * ksoap2 can serialize them. Positions 0 to 7 must line up across getProperty and getPropertyInfo,
 * because one index selects both a value and its wire name and type. The no-argument constructor
 * leaves every field at its Java default of false, 0 or null.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class StopOperationDetail implements KvmSerializable {

    /**
     * ESTR and ESTRSpecified are read and written as two separate properties, and the code never
     * checks one against the other; the same holds for PlanDuration and PlanDurationSpecified.
     */
    public boolean eSTR;
    public boolean eSTRSpecified;
    /**
     * Stays 0 when PlanDuration is absent, or when it arrives as neither a SoapPrimitive nor a
     * Number.
     */
    public int planDuration;
    public boolean planDurationSpecified;
    /**
     * textValue and id stay null unless the reply carries TextValue or Id as a primitive or a
     * String.
     */
    public String textValue;
    public String id;
    public boolean ShowInMobile;
    public boolean IsAttention;

    public StopOperationDetail() {
    }


    /**
     * A null argument returns at once and keeps all defaults. For each name, a missing property or
     * a value of any other type leaves that field untouched, so a partial reply yields a partly
     * filled object.
     */
    public StopOperationDetail(SoapObject soapObject) {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("ESTR")) {
            java.lang.Object obj = soapObject.getProperty("ESTR");
            // The exact-class test means a subclass of SoapPrimitive skips this branch.
            // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
            // become false.
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.eSTR = Boolean.parseBoolean(result);
            } else if (obj != null && obj instanceof java.lang.Boolean) {
                this.eSTR = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("ESTRSpecified")) {
            java.lang.Object obj = soapObject.getProperty("ESTRSpecified");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.eSTRSpecified = Boolean.parseBoolean(result);
            } else if (obj != null && obj instanceof java.lang.Boolean) {
                this.eSTRSpecified = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("PlanDuration")) {
            java.lang.Object obj = soapObject.getProperty("PlanDuration");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                String result = primitive.toString();
                // Integer.parseInt throws NumberFormatException for text such as "12.5" or an
                // empty string, and the exception leaves this constructor; "45" yields 45.
                this.planDuration = Integer.parseInt(result);
            } else if (obj != null && obj instanceof java.lang.Number) {
                this.planDuration = ((java.lang.Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("PlanDurationSpecified")) {
            java.lang.Object obj = soapObject.getProperty("PlanDurationSpecified");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.planDurationSpecified = Boolean.parseBoolean(result);
            } else if (obj != null && obj instanceof java.lang.Boolean) {
                this.planDurationSpecified = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("TextValue")) {
            java.lang.Object obj = soapObject.getProperty("TextValue");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                // The primitive's text form is stored as is, with no trimming or checks.
                this.textValue = result;
            } else if (obj != null && obj instanceof java.lang.String) {
                this.textValue = (java.lang.String) obj;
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
        if (soapObject.hasProperty("ShowInMobile")) {
            java.lang.Object obj = soapObject.getProperty("ShowInMobile");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.ShowInMobile = Boolean.parseBoolean(result);
            } else if (obj != null && obj instanceof java.lang.Boolean) {
                this.ShowInMobile = (java.lang.Boolean) obj;
            }
        }
        if (soapObject.hasProperty("IsAttention")) {
            java.lang.Object obj = soapObject.getProperty("IsAttention");
            if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                org.ksoap2.serialization.SoapPrimitive primitive = (org.ksoap2.serialization.SoapPrimitive) obj;
                java.lang.String result = primitive.toString();
                this.IsAttention = Boolean.parseBoolean(result);
            } else if (obj != null && obj instanceof java.lang.Boolean) {
                this.IsAttention = (java.lang.Boolean) obj;
            }
        }
    }

    /**
     * Primitive fields come back boxed, so index 2 yields an Integer and index 0 a Boolean. Any
     * index outside 0 to 7 returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch (propertyIndex) {
            case 0:
                return this.eSTR;
            case 1:
                return this.eSTRSpecified;
            case 2:
                return this.planDuration;
            case 3:
                return this.planDurationSpecified;
            case 4:
                return this.textValue;
            case 5:
                return this.id;
            case 6:
                return this.ShowInMobile;
            case 7:
                return this.IsAttention;
        }
        return null;
    }

    /**
     * Must equal the number of positions that getProperty and getPropertyInfo handle, because
     * ksoap2 asks for indexes 0 up to this count minus one.
     */
    @Override
    public int getPropertyCount() {
        return 8;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    /**
     * Uses the same property names that the constructor looks up. An index outside 0 to 7 leaves
     * info unchanged.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ESTR";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ESTRSpecified";
                break;
            case 2:
                // Declared as an integer to match the boxed int that getProperty returns at index
                // 2.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PlanDuration";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "PlanDurationSpecified";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TextValue";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ShowInMobile";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsAttention";
                break;
        }
    }

}
