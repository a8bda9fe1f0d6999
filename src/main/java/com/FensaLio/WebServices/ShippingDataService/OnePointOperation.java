/*
 * Converts one operation record between a ksoap2 SOAP object and a Java object with public fields,
 * for reading responses and building requests. The SoapObject constructor looks up each element by
 * name and copies it into a field. It accepts either a SoapPrimitive, parsed from its text, or a
 * value ksoap2 has already typed, and it builds LocationInfo, Driver, VectorCargo and VectorByte
 * objects from the nested elements. For output, ksoap2 walks indexes 0 to getPropertyCount() minus
 * one, asking getPropertyInfo for each element's name and type and getProperty for its value, so
 * those three methods must stay in step. Number, date and count fields each sit next to a
 * ...Specified flag, which is read and written as its own element.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Any field not set by the constructor keeps its Java default (null, 0 or false) and is still
 * returned by getProperty under its index.
 */
public class OnePointOperation implements KvmSerializable{
    
    public String id;
    
    /**
     * Built from the raw "TimeStamp" primitive; on output it is sent as its toString() text, or as
     * null when it was never set.
     */
    public VectorByte timeStamp;
    
    /**
     * Starts as an empty string, so a record without a "Comment" element still gives a non-null
     * value here and at index 2.
     */
    public String comment = new String();
    
    public LocationInfo locationInfo;
    
    public String nextOperationId;
    
    /**
     * Left at 0 when the "Number" element is absent; numberSpecified comes from its own element
     * and is not set because this one is present.
     */
    public int number;
    
    public boolean numberSpecified;
    
    public String operationType;
    
    public String order;
    
    /**
     * Every date field holds the raw text of its element, with no parsing or format check in this
     * class.
     */
    public String realFinishDate;
    
    public boolean realFinishDateSpecified;
    
    public String realStartDate;
    
    public boolean realStartDateSpecified;
    
    public String requiredFinishDate;
    
    public boolean requiredFinishDateSpecified;
    
    public String requiredStartDate;
    
    public boolean requiredStartDateSpecified;
    
    public String scheduledFinishDate;
    
    public boolean scheduledFinishDateSpecified;
    
    public String scheduledStartDate;
    
    public boolean scheduledStartDateSpecified;
    
    public String stopOperationDetail;
    
    /**
     * An int, so element text outside the int range makes Integer.parseInt throw
     * NumberFormatException during construction.
     */
    public int clientTimeStamp;
    
    public boolean clientTimeStampSpecified;
    
    public int duration;
    
    public boolean durationSpecified;
    
    public int mileage;
    
    public boolean mileageSpecified;
    
    /**
     * Both driver fields are built from nested SoapObject elements and returned as objects at
     * indexes 28 and 29.
     */
    public Driver driver2Key;
    
    public Driver driverKey;
    
    /**
     * Null when the "Cargos" element is absent; otherwise returned as is at index 30, which
     * getPropertyInfo types as a vector.
     */
    public VectorCargo cargos;
    
    /**
     * An empty-string default keeps this non-null when "DestinationStorageName" is missing.
     */
    public String destinationStorageName = new String();
    
    /**
     * Stays false unless an "IsArrival" element reads as true.
     */
    public boolean isArrival;
    
    public String realArrivalDate;
    
    public boolean realArrivalDateSpecified;
    
    public String lastModifier;
    
    public OnePointOperation()
    {
    }
    
    /**
     * Copies each named element of inObj into its field; an element that is absent or null leaves
     * the field at its default. The blocks do not depend on each other, so their order does not
     * matter and is unrelated to the index order used for output.
     */
    public OnePointOperation(SoapObject inObj)
    {
        // A null source gives the same state as the no-argument constructor.
        if (inObj == null)
            return;
        if (inObj.hasProperty("IsArrival"))
        {
            java.lang.Object obj = inObj.getProperty("IsArrival");
            // Only an object whose class is exactly SoapPrimitive takes this branch; a value that
            // ksoap2 has already decoded to Boolean takes the next one.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean returns true only for the text "true" in any letter case, so "1" or
                // "yes" give false.
                isArrival = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                isArrival = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("DestinationStorageName"))
        {
            java.lang.Object obj = inObj.getProperty("DestinationStorageName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // The primitive's toString() gives the element's text content.
                destinationStorageName = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                destinationStorageName = (String) obj;
            }
        }
        if (inObj.hasProperty("Cargos"))
        {
            // The cast is not checked, so the "Cargos" value must be a SoapObject or a
            // ClassCastException ends construction.
            SoapObject j = (SoapObject) inObj.getProperty("Cargos");
            cargos = new VectorCargo(j);
        }
        if (inObj.hasProperty("ClientTimeStamp"))
        {
            java.lang.Object obj = inObj.getProperty("ClientTimeStamp");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text that is not a whole number in int range, such as "12.5", throws
                // NumberFormatException out of the constructor; "42" gives 42.
                clientTimeStamp = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Number){
                // Any Number subtype is narrowed with intValue(), so a Double such as 7.9 becomes
                // 7.
                clientTimeStamp = ((Number) obj).intValue();
            }
        }
        // Each ...Specified flag is read only from its own element, for example "ClientTimeStamp"
        // = 5 with no flag element leaves clientTimeStampSpecified false.
        if (inObj.hasProperty("ClientTimeStampSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("ClientTimeStampSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                clientTimeStampSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                clientTimeStampSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("Comment"))
        {
            java.lang.Object obj = inObj.getProperty("Comment");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Replaces the empty-string default only when the element carries a value.
                comment = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                comment = (String) obj;
            }
        }
        if (inObj.hasProperty("Driver2Key"))
        {
            // The two driver elements are parsed independently into separate Driver instances, and
            // each value must be a SoapObject.
            SoapObject j = (SoapObject) inObj.getProperty("Driver2Key");
            driver2Key = new Driver(j);
        }
        if (inObj.hasProperty("DriverKey"))
        {
            SoapObject j = (SoapObject) inObj.getProperty("DriverKey");
            driverKey = new Driver(j);
        }
        if (inObj.hasProperty("Duration"))
        {
            java.lang.Object obj = inObj.getProperty("Duration");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // For example, a primitive with text "90" sets duration to 90, with
                // durationSpecified set only by its own element.
                duration = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Number){
                duration = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("DurationSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("DurationSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                durationSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                durationSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("Mileage"))
        {
            java.lang.Object obj = inObj.getProperty("Mileage");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Follows the same rule as Duration: text must parse as an int or construction
                // fails.
                mileage = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Number){
                mileage = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("MileageSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("MileageSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                mileageSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                mileageSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("LocationInfo"))
        {
            // The cast requires a SoapObject; LocationInfo is constructed from the nested element.
            SoapObject j = (SoapObject) inObj.getProperty("LocationInfo");
            locationInfo = new LocationInfo(j);
        }
        if (inObj.hasProperty("NextOperationId"))
        {
            java.lang.Object obj = inObj.getProperty("NextOperationId");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                nextOperationId = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                nextOperationId = (String) obj;
            }
        }
        if (inObj.hasProperty("Number"))
        {
            java.lang.Object obj = inObj.getProperty("Number");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // A text value such as "3" gives 3; an already typed Number is narrowed with
                // intValue().
                number = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Number){
                number = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("NumberSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("NumberSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                numberSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                numberSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("OperationType"))
        {
            java.lang.Object obj = inObj.getProperty("OperationType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Kept as plain text, not as an OperationType object.
                operationType = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                operationType = (String) obj;
            }
        }
        if (inObj.hasProperty("Order"))
        {
            java.lang.Object obj = inObj.getProperty("Order");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                order = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                order = (String) obj;
            }
        }
        if (inObj.hasProperty("RealArrivalDate"))
        {
            java.lang.Object obj = inObj.getProperty("RealArrivalDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Stored as text only; realArrivalDateSpecified is read on its own from the next
                // block.
                realArrivalDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                realArrivalDate = (String) obj;
            }
        }
        if (inObj.hasProperty("RealArrivalDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("RealArrivalDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                realArrivalDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                realArrivalDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("RealFinishDate"))
        {
            java.lang.Object obj = inObj.getProperty("RealFinishDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Raw date text, kept exactly as received.
                realFinishDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                realFinishDate = (String) obj;
            }
        }
        if (inObj.hasProperty("RealFinishDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("RealFinishDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                realFinishDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                realFinishDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("RealStartDate"))
        {
            java.lang.Object obj = inObj.getProperty("RealStartDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Raw date text; realStartDateSpecified is read separately.
                realStartDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                realStartDate = (String) obj;
            }
        }
        if (inObj.hasProperty("RealStartDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("RealStartDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                realStartDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                realStartDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("RequiredFinishDate"))
        {
            java.lang.Object obj = inObj.getProperty("RequiredFinishDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Raw date text; requiredFinishDateSpecified is read separately.
                requiredFinishDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                requiredFinishDate = (String) obj;
            }
        }
        if (inObj.hasProperty("RequiredFinishDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("RequiredFinishDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                requiredFinishDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                requiredFinishDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("RequiredStartDate"))
        {
            java.lang.Object obj = inObj.getProperty("RequiredStartDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Raw date text; requiredStartDateSpecified is read separately.
                requiredStartDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                requiredStartDate = (String) obj;
            }
        }
        if (inObj.hasProperty("RequiredStartDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("RequiredStartDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                requiredStartDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                requiredStartDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("ScheduledFinishDate"))
        {
            java.lang.Object obj = inObj.getProperty("ScheduledFinishDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Raw date text; scheduledFinishDateSpecified is read separately.
                scheduledFinishDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                scheduledFinishDate = (String) obj;
            }
        }
        if (inObj.hasProperty("ScheduledFinishDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("ScheduledFinishDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                scheduledFinishDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                scheduledFinishDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("ScheduledStartDate"))
        {
            java.lang.Object obj = inObj.getProperty("ScheduledStartDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Raw date text; scheduledStartDateSpecified is read separately.
                scheduledStartDate = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                scheduledStartDate = (String) obj;
            }
        }
        if (inObj.hasProperty("ScheduledStartDateSpecified"))
        {
            java.lang.Object obj = inObj.getProperty("ScheduledStartDateSpecified");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                scheduledStartDateSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof java.lang.Boolean){
                scheduledStartDateSpecified = (Boolean) obj;
            }
        }
        if (inObj.hasProperty("StopOperationDetail"))
        {
            java.lang.Object obj = inObj.getProperty("StopOperationDetail");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Stored as the element's text with no further parsing.
                stopOperationDetail = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                stopOperationDetail = (String) obj;
            }
        }
        if (inObj.hasProperty("Id"))
        {
            java.lang.Object obj = inObj.getProperty("Id");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Id is read last among the plain text fields but is written first, at index 0.
                id = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                id = (String) obj;
            }
        }
        if (inObj.hasProperty("TimeStamp"))
        {
            // Unlike the other elements, "TimeStamp" is cast straight to SoapPrimitive, so a value
            // of any other type throws ClassCastException.
            SoapPrimitive j = (SoapPrimitive) inObj.getProperty("TimeStamp");
            timeStamp = new VectorByte(j);
        }
        if (inObj.hasProperty("LastModifier"))
        {
            java.lang.Object obj = inObj.getProperty("LastModifier");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Read from "LastModifier" and written at the highest index, 35.
                lastModifier = j.toString();
            }
            else if (obj != null && obj instanceof java.lang.String){
                lastModifier = (String) obj;
            }
        }
    }
    
    /**
     * Returns the value to write at propertyIndex, in the same index order as getPropertyInfo. Int
     * and boolean fields are autoboxed, and nested objects are returned as they are for ksoap2 to
     * serialize.
     */
    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return id;
            case 1:
                // Turned into text so the value matches the string type that getPropertyInfo
                // declares for index 1.
                return timeStamp == null ? null : timeStamp.toString();
            case 2:
                return comment;
            case 3:
                return locationInfo;
            case 4:
                return nextOperationId;
            case 5:
                // Autoboxed to Integer, matching the integer type declared for index 5.
                return number;
            case 6:
                return numberSpecified;
            case 7:
                return operationType;
            case 8:
                return order;
            case 9:
                return realFinishDate;
            case 10:
                return realFinishDateSpecified;
            case 11:
                return realStartDate;
            case 12:
                return realStartDateSpecified;
            case 13:
                return requiredFinishDate;
            case 14:
                return requiredFinishDateSpecified;
            case 15:
                return requiredStartDate;
            case 16:
                return requiredStartDateSpecified;
            case 17:
                return scheduledFinishDate;
            case 18:
                return scheduledFinishDateSpecified;
            case 19:
                return scheduledStartDate;
            case 20:
                return scheduledStartDateSpecified;
            case 21:
                return stopOperationDetail;
            case 22:
                return clientTimeStamp;
            case 23:
                return clientTimeStampSpecified;
            case 24:
                return duration;
            case 25:
                return durationSpecified;
            case 26:
                return mileage;
            case 27:
                return mileageSpecified;
            case 28:
                return driver2Key;
            case 29:
                return driverKey;
            case 30:
                // Returned as the VectorCargo object itself; index 30 is typed as a vector.
                return cargos;
            case 31:
                return destinationStorageName;
            case 32:
                return isArrival;
            case 33:
                return realArrivalDate;
            case 34:
                return realArrivalDateSpecified;
            case 35:
                return lastModifier;
        }
        // Reached for a negative index or one above 35.
        return null;
    }
    
    /**
     * Must equal the number of cases in getProperty and getPropertyInfo (0 to 35), since ksoap2
     * asks for every index below this count.
     */
    @Override
    public int getPropertyCount() {
        return 36;
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
    
    
    /**
     * Fills info with the element name and type for propertyIndex. The names match those the
     * constructor looks up, so an element written here is read back under the same name.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // The data contract namespace is set before the switch, so it applies to every index,
        // including ones without a case.
        info.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            case 1:
                // Declared as a string because getProperty returns the text form of the
                // VectorByte.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TimeStamp";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comment";
                break;
            case 3:
                // The LocationInfo class, rather than a primitive type marker, is given as the
                // type of this nested object.
                info.type = LocationInfo.class;
                info.name = "LocationInfo";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "NextOperationId";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Number";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "NumberSpecified";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OperationType";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Order";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RealFinishDate";
                break;
            case 10:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "RealFinishDateSpecified";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RealStartDate";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "RealStartDateSpecified";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RequiredFinishDate";
                break;
            case 14:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "RequiredFinishDateSpecified";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RequiredStartDate";
                break;
            case 16:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "RequiredStartDateSpecified";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ScheduledFinishDate";
                break;
            case 18:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ScheduledFinishDateSpecified";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ScheduledStartDate";
                break;
            case 20:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ScheduledStartDateSpecified";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StopOperationDetail";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ClientTimeStamp";
                break;
            case 23:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ClientTimeStampSpecified";
                break;
            case 24:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Duration";
                break;
            case 25:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DurationSpecified";
                break;
            case 26:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Mileage";
                break;
            case 27:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "MileageSpecified";
                break;
            case 28:
                // Both driver elements use the Driver class as their type, at indexes 28 and 29.
                info.type = Driver.class;
                info.name = "Driver2Key";
                break;
            case 29:
                info.type = Driver.class;
                info.name = "DriverKey";
                break;
            case 30:
                // VECTOR_CLASS marks Cargos as a list value.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "Cargos";
                break;
            case 31:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DestinationStorageName";
                break;
            case 32:
                // Boolean type for IsArrival, paired with the autoboxed isArrival that getProperty
                // returns.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsArrival";
                break;
            case 33:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RealArrivalDate";
                break;
            case 34:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "RealArrivalDateSpecified";
                break;
            case 35:
                // Highest index, which is why getPropertyCount returns 36.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastModifier";
                break;
        }
    }
}
