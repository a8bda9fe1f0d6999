/*
 * Maps one message record between a ksoap2 SoapObject and plain Java fields, in both directions.
 * Reading happens once, in the SoapObject constructor. It copies each known child property, found
 * by its wire name, into a public field, and fields whose property is absent keep their Java
 * defaults. Writing goes through the KvmSerializable methods: getPropertyCount gives 23, and for
 * each index from 0 to 22 getPropertyInfo supplies the wire name and type while getProperty
 * supplies the value. So the three methods must agree index for index. The public fields are the
 * only state and can also be set directly after the no-argument constructor.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each field pairs with one wire property; string fields stay null and boolean fields false until
 * the constructor or a caller sets them.
 */
public class Message implements KvmSerializable
{
    /**
     * Holds the creation date as the text received; nothing here parses or checks its format, and
     * it is sent back as a plain string at index 0.
     */
    public String dateCreation;
    /**
     * Read and sent as its own boolean at index 1; no code here ties it to dateCreation, and the
     * same holds for every Specified flag, so a caller changing one field must set its partner
     * flag itself.
     */
    public boolean dateCreationSpecified;
    public boolean forAllTrucks;
    public boolean forAllTrucksSpecified;
    public boolean isDelivered;
    public boolean isDeliveredSpecified;
    public boolean isExistDocument;
    public boolean isExistDocumentSpecified;
    public boolean isRead;
    public boolean isReadSpecified;
    /**
     * Keys such as this one are copied in and out unchanged; nothing here validates them or looks
     * them up.
     */
    public String messageTypeKey;
    public String operationKey;
    public String receiverDriverKey;
    public String receiverTruckKey;
    public String receiverTypeKey;
    public String senderCategory;
    public String senderFirstName;
    public String senderKey;
    public String senderLastName;
    public String senderSecondName;
    public String senderTruckKey;
    public String text;
    /**
     * Id sits last, at index 22, both here and on the wire; inserting a field before it means
     * renumbering every later index in getProperty and getPropertyInfo.
     */
    public String id;
    
    /**
     * Leaves every field at its default, for building a message in code and filling its fields
     * before sending.
     */
    public Message()
    {
    }
    
    /**
     * Copies each known child property into its field. Properties are looked up by name, so their
     * order in soapObject does not matter and unknown extra properties are ignored.
     */
    public Message(SoapObject soapObject)
    {
        // A null source yields the same all-default object as the no-argument constructor instead
        // of throwing.
        if (soapObject == null)
            return;
        // hasProperty guards the read, so a missing element leaves dateCreation null rather than
        // reaching getProperty with a name that is not there.
        if (soapObject.hasProperty("DateCreation"))
        {
            Object obj = soapObject.getProperty("DateCreation");
	        // The exact-class test accepts only a plain SoapPrimitive, the form ksoap2 uses for
	        // simple text values. Any other non-null object falls to the String branch, and a
	        // value of neither kind, such as a nested SoapObject, is skipped with the field
	        // untouched.
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("DateCreation");
		        if (primitive!=null){
			        this.dateCreation = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.dateCreation = (String) obj;
			}
        }
        // Boolean properties arrive either as SoapPrimitive text, which must be parsed, or as a
        // Boolean object, which is unboxed.
        if (soapObject.hasProperty("DateCreationSpecified"))
        {
            Object obj = soapObject.getProperty("DateCreationSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("DateCreationSpecified");
		        if (primitive!=null){
			        // parseBoolean yields true only for the text true in any letter case; "1",
			        // "yes" or an empty string all give false, so a malformed value reads as false
			        // without an error.
			        this.dateCreationSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.dateCreationSpecified = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("ForAllTrucks"))
        {
            Object obj = soapObject.getProperty("ForAllTrucks");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("ForAllTrucks");
		        if (primitive!=null){
			        this.forAllTrucks = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.forAllTrucks = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("ForAllTrucksSpecified"))
        {
            Object obj = soapObject.getProperty("ForAllTrucksSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("ForAllTrucksSpecified");
		        if (primitive!=null){
			        this.forAllTrucksSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.forAllTrucksSpecified = (Boolean) obj;
			}
        }
        // Worked case: IsDelivered with text TRUE gives true, with True1 gives false, and with no
        // element at all keeps false, so a false field cannot tell "sent as false" from "not
        // sent".
        if (soapObject.hasProperty("IsDelivered"))
        {
            Object obj = soapObject.getProperty("IsDelivered");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("IsDelivered");
		        if (primitive!=null){
			        this.isDelivered = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.isDelivered = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("IsDeliveredSpecified"))
        {
            Object obj = soapObject.getProperty("IsDeliveredSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("IsDeliveredSpecified");
		        if (primitive!=null){
			        this.isDeliveredSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.isDeliveredSpecified = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("IsExistDocument"))
        {
            Object obj = soapObject.getProperty("IsExistDocument");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("IsExistDocument");
		        if (primitive!=null){
			        this.isExistDocument = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.isExistDocument = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("IsExistDocumentSpecified"))
        {
            Object obj = soapObject.getProperty("IsExistDocumentSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("IsExistDocumentSpecified");
		        if (primitive!=null){
			        this.isExistDocumentSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.isExistDocumentSpecified = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("IsRead"))
        {
            Object obj = soapObject.getProperty("IsRead");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("IsRead");
		        if (primitive!=null){
			        this.isRead = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.isRead = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("IsReadSpecified"))
        {
            Object obj = soapObject.getProperty("IsReadSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("IsReadSpecified");
		        if (primitive!=null){
			        this.isReadSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.isReadSpecified = (Boolean) obj;
			}
        }
        // String properties from here on follow the same two-branch pattern as DateCreation, with
        // the primitive's text stored unchanged.
        if (soapObject.hasProperty("MessageTypeKey"))
        {
            Object obj = soapObject.getProperty("MessageTypeKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("MessageTypeKey");
		        if (primitive!=null){
			        this.messageTypeKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.messageTypeKey = (String) obj;
			}
        }
        if (soapObject.hasProperty("OperationKey"))
        {
            Object obj = soapObject.getProperty("OperationKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("OperationKey");
		        if (primitive!=null){
			        this.operationKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.operationKey = (String) obj;
			}
        }
        // Receiver and sender keys are copied without checking what they refer to; an absent
        // element leaves the field null, and getProperty then returns null for that index.
        if (soapObject.hasProperty("ReceiverDriverKey"))
        {
            Object obj = soapObject.getProperty("ReceiverDriverKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("ReceiverDriverKey");
		        if (primitive!=null){
			        this.receiverDriverKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.receiverDriverKey = (String) obj;
			}
        }
        if (soapObject.hasProperty("ReceiverTruckKey"))
        {
            Object obj = soapObject.getProperty("ReceiverTruckKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("ReceiverTruckKey");
		        if (primitive!=null){
			        this.receiverTruckKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.receiverTruckKey = (String) obj;
			}
        }
        if (soapObject.hasProperty("ReceiverTypeKey"))
        {
            Object obj = soapObject.getProperty("ReceiverTypeKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("ReceiverTypeKey");
		        if (primitive!=null){
			        this.receiverTypeKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.receiverTypeKey = (String) obj;
			}
        }
        if (soapObject.hasProperty("SenderCategory"))
        {
            Object obj = soapObject.getProperty("SenderCategory");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SenderCategory");
		        if (primitive!=null){
			        this.senderCategory = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.senderCategory = (String) obj;
			}
        }
        if (soapObject.hasProperty("SenderFirstName"))
        {
            Object obj = soapObject.getProperty("SenderFirstName");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SenderFirstName");
		        if (primitive!=null){
			        this.senderFirstName = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.senderFirstName = (String) obj;
			}
        }
        if (soapObject.hasProperty("SenderKey"))
        {
            Object obj = soapObject.getProperty("SenderKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SenderKey");
		        if (primitive!=null){
			        this.senderKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.senderKey = (String) obj;
			}
        }
        if (soapObject.hasProperty("SenderLastName"))
        {
            Object obj = soapObject.getProperty("SenderLastName");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SenderLastName");
		        if (primitive!=null){
			        this.senderLastName = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.senderLastName = (String) obj;
			}
        }
        if (soapObject.hasProperty("SenderSecondName"))
        {
            Object obj = soapObject.getProperty("SenderSecondName");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SenderSecondName");
		        if (primitive!=null){
			        this.senderSecondName = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.senderSecondName = (String) obj;
			}
        }
        if (soapObject.hasProperty("SenderTruckKey"))
        {
            Object obj = soapObject.getProperty("SenderTruckKey");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SenderTruckKey");
		        if (primitive!=null){
			        this.senderTruckKey = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.senderTruckKey = (String) obj;
			}
        }
        // The text is stored whole, with no trimming or length limit applied here.
        if (soapObject.hasProperty("Text"))
        {
            Object obj = soapObject.getProperty("Text");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("Text");
		        if (primitive!=null){
			        this.text = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.text = (String) obj;
			}
        }
        // Id is read last, but each block touches only its own field, so the order of these blocks
        // has no effect on the result.
        if (soapObject.hasProperty("Id"))
        {
            Object obj = soapObject.getProperty("Id");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("Id");
		        if (primitive!=null){
			        this.id = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.id = (String) obj;
			}
        }
    }

	/**
	 * Returns the value for one wire index. The numbering must match getPropertyInfo, or a value
	 * would be sent under another element's name.
	 */
	@Override
    public Object getProperty(int propertyIndex)
    {
        if(propertyIndex==0)
        {
            return dateCreation;
        }
        if(propertyIndex==1)
        {
            // Returning a primitive boolean autoboxes it, so indexes 1 to 9 always yield
            // Boolean.TRUE or Boolean.FALSE, never null.
            return dateCreationSpecified;
        }
        if(propertyIndex==2)
        {
            return forAllTrucks;
        }
        if(propertyIndex==3)
        {
            return forAllTrucksSpecified;
        }
        if(propertyIndex==4)
        {
            return isDelivered;
        }
        if(propertyIndex==5)
        {
            return isDeliveredSpecified;
        }
        if(propertyIndex==6)
        {
            return isExistDocument;
        }
        if(propertyIndex==7)
        {
            return isExistDocumentSpecified;
        }
        if(propertyIndex==8)
        {
            return isRead;
        }
        if(propertyIndex==9)
        {
            return isReadSpecified;
        }
        if(propertyIndex==10)
        {
            return messageTypeKey;
        }
        if(propertyIndex==11)
        {
            return operationKey;
        }
        if(propertyIndex==12)
        {
            return receiverDriverKey;
        }
        if(propertyIndex==13)
        {
            return receiverTruckKey;
        }
        if(propertyIndex==14)
        {
            return receiverTypeKey;
        }
        if(propertyIndex==15)
        {
            return senderCategory;
        }
        if(propertyIndex==16)
        {
            return senderFirstName;
        }
        if(propertyIndex==17)
        {
            return senderKey;
        }
        if(propertyIndex==18)
        {
            return senderLastName;
        }
        if(propertyIndex==19)
        {
            return senderSecondName;
        }
        if(propertyIndex==20)
        {
            return senderTruckKey;
        }
        if(propertyIndex==21)
        {
            return text;
        }
        if(propertyIndex==22)
        {
            return id;
        }
        // Any index outside 0 to 22, including negative ones, yields null.
        return null;
    }

	@Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo; with 23,
        // indexes 0 through 22 are visited.
        return 23;
    }

	/**
	 * Fills info with the wire name and type for one index; the properties table is not used.
	 */
	@Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
    {
        // Index 0 is declared as a string, matching dateCreation being held as text rather than as
        // a date type.
        if(propertyIndex==0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateCreation";
        }
        else if(propertyIndex==1)
        {
            // Boolean declarations cover indexes 1 through 9, the same range where getProperty
            // returns boxed booleans.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "DateCreationSpecified";
        }
        else if(propertyIndex==2)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "ForAllTrucks";
        }
        else if(propertyIndex==3)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "ForAllTrucksSpecified";
        }
        else if(propertyIndex==4)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsDelivered";
        }
        else if(propertyIndex==5)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsDeliveredSpecified";
        }
        else if(propertyIndex==6)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsExistDocument";
        }
        else if(propertyIndex==7)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsExistDocumentSpecified";
        }
        else if(propertyIndex==8)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsRead";
        }
        else if(propertyIndex==9)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsReadSpecified";
        }
        else if(propertyIndex==10)
        {
            // From index 10 onward every entry is a string, matching the String fields that
            // getProperty returns for 10 through 22.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MessageTypeKey";
        }
        else if(propertyIndex==11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "OperationKey";
        }
        else if(propertyIndex==12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReceiverDriverKey";
        }
        else if(propertyIndex==13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReceiverTruckKey";
        }
        else if(propertyIndex==14)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReceiverTypeKey";
        }
        else if(propertyIndex==15)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SenderCategory";
        }
        else if(propertyIndex==16)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SenderFirstName";
        }
        else if(propertyIndex==17)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SenderKey";
        }
        else if(propertyIndex==18)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SenderLastName";
        }
        else if(propertyIndex==19)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SenderSecondName";
        }
        else if(propertyIndex==20)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SenderTruckKey";
        }
        else if(propertyIndex==21)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Text";
        }
        else if(propertyIndex==22)
        {
            info.type = PropertyInfo.STRING_CLASS;
            // An index past 22 falls through every branch and leaves info as the caller passed it.
            info.name = "Id";
        }
    }

	@Override
    public void setProperty(int index, Object value)
    {
    	
    }
}
