/*
 * Carries a message id and its status between a ksoap2 SoapObject and public fields. The
 * SoapObject constructor reads the three wire properties. getProperty and getPropertyInfo expose
 * them for sending by index 0 to 2, with the status sent as its string form.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ChangeInMessageState implements KvmSerializable
{
    /**
     * Null until a Status value arrives as a SoapPrimitive; the no-arg constructor leaves it null.
     */
    public WS_Enums.MessageStatuses status;
    public boolean statusSpecified;
    public String messageId;

    public ChangeInMessageState() {
    }

    public ChangeInMessageState(SoapObject soapObject) {
        if (soapObject == null)
             return;
        if (soapObject.hasProperty("MessageId")) {
            Object obj = soapObject.getProperty("MessageId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                messageId = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                messageId = (String) obj;
            }
        }
        if (soapObject.hasProperty("Status")) {
            // Only a SoapPrimitive is converted here, through WS_Enums.MessageStatuses.fromString
            // on its text. A value of any other type leaves status unchanged.
            Object obj = soapObject.getProperty("Status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                status = WS_Enums.MessageStatuses.fromString(primitive.toString());
            }
        }
        if (soapObject.hasProperty("StatusSpecified")) {
            Object obj = soapObject.getProperty("StatusSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                statusSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                statusSpecified = (Boolean) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return messageId;
            case 1:
                // A null status is returned as null, so an unset status serializes without
                // failing.
                return status != null ? status.toString() : null;
            case 2:
                return statusSpecified;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // The namespace is set before the switch, so it applies to every index, including one
        // outside 0 to 2 that gets no name or type.
        info.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MessageId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Status";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "StatusSpecified";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
