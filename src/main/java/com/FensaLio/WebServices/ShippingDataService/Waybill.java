/*
 * Maps one waybill record between a ksoap2 SoapObject and public fields. The SoapObject
 * constructor copies each known element by name into its field, accepting either a SoapPrimitive
 * or an already-typed value. Serialization goes the other way: the ksoap2 serializer calls
 * getPropertyCount, then getProperty and getPropertyInfo for each index to get every value with
 * its element name and type. Text fields and flags travel as String or Boolean, while the
 * byte-vector timestamp is sent in its string form.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Waybill as exchanged over SOAP. Fields missing from the message keep their defaults, null or
 * false. getProperty and getPropertyInfo share one index order, 0 to 12, which differs from the
 * field declaration order.
 */
public class Waybill implements KvmSerializable {

    /**
     * Each field is filled from the element with the capitalised name, for example waybillStatus
     * from "WaybillStatus" and id from "Id".
     */
    public String id;
    public String comment;
    public String waybillStatus;
    public String author;
    public String creationDate;
    /**
     * Filled from "CreationDateSpecified" and serialized at index 2 as a Boolean next to
     * creationDate.
     */
    public boolean creationDateSpecified;
    public String documentType;
    public String number;
    public String operation;
    public String order;
    public String releaseDate;
    /**
     * Filled from "ReleaseDateSpecified" and serialized at index 8 as a Boolean.
     */
    public boolean releaseDateSpecified;
    /**
     * Set only when the message carries TimeStamp as a SoapPrimitive; it is sent at index 11 as
     * its toString text.
     */
    public VectorByte timeStamp;

    public Waybill()
    {
    }

    /**
     * Each element is handled on its own, so their order in the message does not matter. A missing
     * element, a null value or a value of any other type leaves the field at its default.
     */
    public Waybill(SoapObject soapObject) {

        if (soapObject == null) return;
        // A SoapPrimitive is read through toString; a plain String value is taken as is.
        if (soapObject.hasProperty("Author")) {
            Object obj = soapObject.getProperty("Author");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                author = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                author = (String) obj;
            }
        }

        if (soapObject.hasProperty("CreationDate")) {
            Object obj = soapObject.getProperty("CreationDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                creationDate = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                creationDate = (String) obj;
            }
        }

        // The SoapPrimitive text goes through Boolean.parseBoolean, which is true only for "true"
        // in any letter case. For example, "True" gives true, while "1" or "yes" gives false. An
        // already-decoded Boolean is unboxed directly.
        if (soapObject.hasProperty("CreationDateSpecified")) {
            Object obj = soapObject.getProperty("CreationDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                creationDateSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj !=null && obj instanceof Boolean){
                creationDateSpecified = (Boolean) obj;
            }
        }

        if (soapObject.hasProperty("DocumentType")) {
            Object obj = soapObject.getProperty("DocumentType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                documentType = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                documentType = (String) obj;
            }
        }

        if (soapObject.hasProperty("Number")) {
            Object obj = soapObject.getProperty("Number");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                number = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                number = (String) obj;
            }
        }

        if (soapObject.hasProperty("Operation")) {
            Object obj = soapObject.getProperty("Operation");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                operation = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                operation = (String) obj;
            }
        }

        if (soapObject.hasProperty("Order")) {
            Object obj = soapObject.getProperty("Order");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                order = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                order = (String) obj;
            }
        }

        if (soapObject.hasProperty("ReleaseDate")) {
            Object obj = soapObject.getProperty("ReleaseDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                releaseDate = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                releaseDate = (String) obj;
            }
        }

        if (soapObject.hasProperty("ReleaseDateSpecified")) {
            Object obj = soapObject.getProperty("ReleaseDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Same parsing as CreationDateSpecified: "false", "0" or empty text all give
                // false.
                releaseDateSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj !=null && obj instanceof Boolean){
                releaseDateSpecified = (Boolean) obj;
            }
        }

        if (soapObject.hasProperty("WaybillStatus")) {
            Object obj = soapObject.getProperty("WaybillStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                waybillStatus = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                waybillStatus = (String) obj;
            }
        }

        if (soapObject.hasProperty("Id")) {
            Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                id = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                id = (String) obj;
            }
        }

        if (soapObject.hasProperty("Comment")) {
            Object obj = soapObject.getProperty("Comment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                comment = primitive.toString();
            } else if (obj !=null && obj instanceof String){
                comment = (String) obj;
            }
        }

        // Only the primitive form is accepted here. A TimeStamp that arrives as a SoapObject or as
        // a String leaves timeStamp null.
        if (soapObject.hasProperty("TimeStamp")) {
            Object obj = soapObject.getProperty("TimeStamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                timeStamp = new VectorByte((SoapPrimitive) obj);
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Indices must match getPropertyInfo case for case.
        switch(propertyIndex) {
            // Order here differs from field declaration order, so a case number must be looked up
            // in getPropertyInfo, not counted from the fields.
            case 0: return this.author;
            case 1: return this.creationDate;
            // The boolean is autoboxed to Boolean, which matches BOOLEAN_CLASS at index 2 in
            // getPropertyInfo.
            case 2: return this.creationDateSpecified;
            case 3: return this.documentType;
            case 4: return this.number;
            case 5: return this.operation;
            case 6: return this.order;
            case 7: return this.releaseDate;
            case 8: return this.releaseDateSpecified;
            case 9: return this.waybillStatus;
            case 10: return this.id;
            // The byte vector is sent as its toString text, which matches STRING_CLASS at index
            // 11. A null timeStamp stays null, so no string is built.
            case 11: return this.timeStamp == null ? null : this.timeStamp.toString();
            case 12: return this.comment;
            default: return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases, 0 to 12, in getProperty and getPropertyInfo. The
        // serializer asks for each index from 0 up to this count minus one, so adding a field
        // means raising it and adding matching cases to both switches.
        return 13;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable metadata, PropertyInfo info) {
        // Each case sets the element name the serializer writes and the type it expects for the
        // value getProperty returns at the same index.
        switch(propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Author";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreationDate";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CreationDateSpecified";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DocumentType";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Number";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Operation";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Order";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ReleaseDate";
                break;
            case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ReleaseDateSpecified";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "WaybillStatus";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            // Declared as a string because getProperty returns the timestamp's text form at index
            // 11, not the VectorByte.
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TimeStamp";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comment";
                break;
            // An index outside 0 to 12 leaves info unchanged.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
