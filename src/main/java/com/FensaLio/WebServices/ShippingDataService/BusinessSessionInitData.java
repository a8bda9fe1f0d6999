/*
 * Unpacks a SOAP element into twenty values: reference lists, two driver records, a
 * state-of-resource record, a preferences string, and the server time and time-zone offset with
 * their Specified flags. The constructor reads each child by name in one pass. It builds nested
 * lists and records through their own SoapObject constructors and leaves absent children at null,
 * false or 0. getProperty and getPropertyInfo list the same twenty properties in the same order, 0
 * to 19, matching getPropertyCount. Inserting a field means shifting every later case in both
 * switches and raising the count.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

public class BusinessSessionInitData implements org.ksoap2.serialization.KvmSerializable
{

    public VectorDocumentType documentTypeList;

    public Driver driver;

    /**
     * Driver and Driver2 are parsed by the same Driver type, and each one stays null on its own
     * when its child is missing.
     */
    public Driver driver2;

    /**
     * OperationTypes, InaccessibilityTypes, CostTypes, CourseCurrencies and TruckUsers are all
     * parsed by this one VectorOperationType class.
     */
    public VectorOperationType operationTypes;

    /**
     * Preferences is kept as the text received; the constructor does not look inside it.
     */
    public String preferences;

    public VectorReceiverType receiverTypes;

    /**
     * ServerTime is kept as the text received; nothing here converts it to a time value.
     */
    public String serverTime;

    /**
     * Set only from its own ServerTimeSpecified child. It stays false when that child is missing,
     * even if ServerTime was sent.
     */
    public boolean serverTimeSpecified;

    public StateOfResource stateOfResource;

    public VectorStopOperationDetail stopOperationDetails;

    /**
     * Defaults to 0 when absent. Text "-120" is stored as -120.
     */
    public int timeZoneOffsetInMinutes;

    /**
     * Read independently of the offset itself, so the offset can be nonzero while this flag is
     * false.
     */
    public boolean timeZoneOffsetInMinutesSpecified;

    public VectorTruck trucks;

    public VectorWaybillStatus waybillStatusses;

    public VectorLabel labels;

    public VectorOperationType inaccessibilityTypes;

    public VectorOperationType costTypes;

    public VectorOperationType courseCurrencies;

    public VectorOperationType truckUsers;

    public VectorMessageType messageTypes;

    public BusinessSessionInitData ()
    {
    }

    /**
     * A null element returns at once with every field at its default. A ClassCastException or
     * NumberFormatException from any child leaves the constructor, so no object is produced for
     * that element.
     */
    public BusinessSessionInitData (org.ksoap2.serialization.SoapObject inObj)
    {
        if (inObj == null)
        {
            return;
        }

        if (inObj.hasProperty("DocumentTypeList")) {
            // Each list or record child is cast to SoapObject. A child sent as a SoapPrimitive
            // throws ClassCastException here and at each similar cast below.
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("DocumentTypeList");
            documentTypeList = new VectorDocumentType(j_soapObject);
        }

        if (inObj.hasProperty("Driver")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Driver");
            driver = new Driver(j_soapObject);
        }

        if (inObj.hasProperty("Driver2")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Driver2");
            driver2 = new Driver(j_soapObject);
        }

        if (inObj.hasProperty("OperationTypes")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("OperationTypes");
            operationTypes = new VectorOperationType(j_soapObject);
        }

        if (inObj.hasProperty("Preferences")) {
            Object j_obj = inObj.getProperty("Preferences");
            if (j_obj != null) {
                // This is an exact class check. A SoapPrimitive gives its text, a String is taken
                // directly, and other types leave preferences null.
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                    preferences = j_outputSoap.toString();
                }
                else if (j_obj instanceof String)
                {
                    preferences = (String)j_obj;
                }
            }
        }

        if (inObj.hasProperty("ReceiverTypes")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("ReceiverTypes");
            receiverTypes = new VectorReceiverType(j_soapObject);
        }

        if (inObj.hasProperty("ServerTime")) {
            Object j_obj = inObj.getProperty("ServerTime");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                    serverTime = j_outputSoap.toString();
                }
                else if (j_obj instanceof String)
                {
                    serverTime = (String)j_obj;
                }
            }
        }

        if (inObj.hasProperty("ServerTimeSpecified")) {
            Object j_obj = inObj.getProperty("ServerTimeSpecified");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                    // Boolean.parseBoolean gives true for "true" or "TRUE" and false for anything
                    // else, including "1".
                    serverTimeSpecified = Boolean.parseBoolean(j_outputSoap.toString());
                }
                else if (j_obj instanceof Boolean)
                {
                    serverTimeSpecified = (Boolean) j_obj;
                }
            }
        }

        if (inObj.hasProperty("StateOfResource")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("StateOfResource");
            // The single record is built by StateOfResource's own SoapObject constructor, the same
            // type used in AllStateOfResources.
            stateOfResource = new StateOfResource(j_soapObject);
        }

        if (inObj.hasProperty("StopOperationDetails")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("StopOperationDetails");
            stopOperationDetails = new VectorStopOperationDetail(j_soapObject);
        }

        if (inObj.hasProperty("TimeZoneOffsetInMinutes")) {
            Object j_obj = inObj.getProperty("TimeZoneOffsetInMinutes");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                            // Integer.parseInt throws NumberFormatException for text such as "1.5"
                            // or "abc".
                            timeZoneOffsetInMinutes = Integer.parseInt(j_outputSoap.toString());
                }
                else if (j_obj instanceof Number)
                {
                            // An already numeric value is truncated by intValue, so 90.7 becomes
                            // 90.
                            timeZoneOffsetInMinutes = ((Number) j_obj).intValue();
                }
            }
        }

        if (inObj.hasProperty("TimeZoneOffsetInMinutesSpecified")) {
            Object j_obj = inObj.getProperty("TimeZoneOffsetInMinutesSpecified");
            if (j_obj != null) {
                if (j_obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j_outputSoap = (org.ksoap2.serialization.SoapPrimitive) j_obj;

                            timeZoneOffsetInMinutesSpecified = Boolean.parseBoolean(j_outputSoap.toString());
                }
                else if (j_obj instanceof Boolean)
                {
                            timeZoneOffsetInMinutesSpecified = (Boolean) j_obj;
                }
            }
        }

        if (inObj.hasProperty("Trucks")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Trucks");
            trucks = new VectorTruck(j_soapObject);
        }

        if (inObj.hasProperty("WaybillStatusses")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("WaybillStatusses");
            waybillStatusses = new VectorWaybillStatus(j_soapObject);
        }

        if (inObj.hasProperty("Labels")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("Labels");
            labels = new VectorLabel(j_soapObject);
        }

        if (inObj.hasProperty("InaccessibilityTypes")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("InaccessibilityTypes");
            // The same VectorOperationType class as OperationTypes, read from a different child
            // name.
            inaccessibilityTypes = new VectorOperationType(j_soapObject);
        }

        if (inObj.hasProperty("CostTypes")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("CostTypes");
            costTypes = new VectorOperationType(j_soapObject);
        }

        if (inObj.hasProperty("CourseCurrencies")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("CourseCurrencies");
            courseCurrencies = new VectorOperationType(j_soapObject);
        }

        if (inObj.hasProperty("TruckUsers")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("TruckUsers");
            truckUsers = new VectorOperationType(j_soapObject);
        }

        if (inObj.hasProperty("MessageTypes")) {
            org.ksoap2.serialization.SoapObject j_soapObject = (org.ksoap2.serialization.SoapObject)inObj.getProperty("MessageTypes");
            // This is the last child read. Each block is independent, so reordering the blocks
            // does not change the result unless a block throws.
            messageTypes = new VectorMessageType(j_soapObject);
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Cases 7 and 11 autobox booleans, and case 10 autoboxes the int offset. An index outside
        // 0 to 19 returns null.
        switch(propertyIndex) {
            case 0:
                return documentTypeList;
            case 1:
                return driver;
            case 2:
                return driver2;
            case 3:
                return operationTypes;
            case 4:
                return preferences;
            case 5:
                return receiverTypes;
            case 6:
                return serverTime;
            case 7:
                return serverTimeSpecified;
            case 8:
                return stateOfResource;
            case 9:
                return stopOperationDetails;
            case 10:
                return timeZoneOffsetInMinutes;
            case 11:
                return timeZoneOffsetInMinutesSpecified;
            case 12:
                return trucks;
            case 13:
                return waybillStatusses;
            case 14:
                return labels;
            case 15:
                return inaccessibilityTypes;
            case 16:
                return costTypes;
            case 17:
                return courseCurrencies;
            case 18:
                return truckUsers;
            case 19:
                return messageTypes;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 20;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, org.ksoap2.serialization.PropertyInfo propertyInfo) {
        // The names set here must match the child names the constructor reads, index for index
        // with getProperty.
        switch(propertyIndex){
            case 0:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "DocumentTypeList";
                break;
            case 1:
                // The two driver properties declare Driver.class as their type rather than
                // OBJECT_CLASS.
                propertyInfo.type = Driver.class;
                propertyInfo.name = "Driver";
                break;
            case 2:
                propertyInfo.type = Driver.class;
                propertyInfo.name = "Driver2";
                break;
            case 3:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "OperationTypes";
                break;
            case 4:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Preferences";
                break;
            case 5:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "ReceiverTypes";
                break;
            case 6:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ServerTime";
                break;
            case 7:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "ServerTimeSpecified";
                break;
            case 8:
                // StateOfResource is likewise typed by its class; the list properties use
                // VECTOR_CLASS.
                propertyInfo.type = StateOfResource.class;
                propertyInfo.name = "StateOfResource";
                break;
            case 9:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "StopOperationDetails";
                break;
            case 10:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "TimeZoneOffsetInMinutes";
                break;
            case 11:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "TimeZoneOffsetInMinutesSpecified";
                break;
            case 12:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "Trucks";
                break;
            case 13:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "WaybillStatusses";
                break;
            case 14:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "Labels";
                break;
            case 15:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "InaccessibilityTypes";
                break;
            case 16:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "CostTypes";
                break;
            case 17:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "CourseCurrencies";
                break;
            case 18:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "TruckUsers";
                break;
            case 19:
                propertyInfo.type = org.ksoap2.serialization.PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "MessageTypes";
                break;
            // An unknown index leaves propertyInfo unchanged.
            default:
                break;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
