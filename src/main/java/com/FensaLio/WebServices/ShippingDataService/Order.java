/*
 * Maps an order record between a ksoap2 SoapObject and typed public fields, in both directions.
 * Reading happens once, in the SoapObject constructor. It copies each named property it finds into
 * the matching field and builds nested Organization, VectorOnePointOperation, VectorWaybill and
 * VectorByte values from child elements. Writing goes through the KvmSerializable methods: a
 * serializer asks getPropertyCount for 32, then for each index 0 to 31 calls getPropertyInfo for
 * the element name and type and getProperty for the value. Those three methods share one index
 * order, so a field added or moved must be changed in all three together.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Order implements KvmSerializable {
	
	

	/**
	 * Stays 0 when ClientTimeStamp is absent or its value is neither a SoapPrimitive nor a Number,
	 * so a real 0 cannot be told apart from a missing value.
	 */
	public int clientTimeStamp;

	/**
	 * Filled from its own ClientTimeStampSpecified element; nothing here derives it from
	 * clientTimeStamp or the reverse, and the same holds for every other Specified flag in this
	 * class.
	 */
	public boolean clientTimeStampSpecified;

	/**
	 * Built from the Customer child element; if that element is present but null, this becomes an
	 * Organization with all fields null, since Organization's constructor returns early on null.
	 */
	public Organization customer;

	/**
	 * Kept as text exactly as received; no format check is made on either driver value.
	 */
	public String driver1Guid;

	public String driver2Guid;

	public String enteredBy;

	public String from;

	public boolean isCompleted;

	public boolean isCompletedSpecified;

	public boolean isMedicalBookRequired;

	public boolean isMedicalBookRequiredSpecified;

	/**
	 * Kept as the raw element text with no date parsing, so it is written back exactly as it was
	 * read; orderDateTime is handled the same way.
	 */
	public String lastModifiedDate;

	public boolean lastModifiedDateSpecified;

	public String lastModifier;

	public String number;

	/**
	 * Written with type VECTOR_CLASS at index 15, while the field itself holds a
	 * VectorOnePointOperation.
	 */
	public VectorOnePointOperation operations;

	public String orderComment;

	public String orderDateTime;

	public boolean orderDateTimeSpecified;

	public String orderRequirements;

	public String owner;

	/**
	 * Written back with Double.class as its declared type rather than a PropertyInfo constant, as
	 * is temperatureControlTill.
	 */
	public double temperatureControl;

	public boolean temperatureControlSpecified;

	public double temperatureControlTill;

	public boolean temperatureControlTillSpecified;

	public String to;

	public String transportationComment;

	public String truck;

	public VectorWaybill waybills;

	public String id;

	/**
	 * Read from a single SoapPrimitive rather than a SoapObject, and written back at index 30 as
	 * this object's string form.
	 */
	public VectorByte timeStamp;

	public String approved;
	
	/**
	 * Leaves every field at its Java default (0, false or null), which is the same state the
	 * SoapObject constructor leaves for any property it does not find.
	 */
	public Order(){}


	/**
	 * Copies properties by element name, so the order of elements in src does not matter. Each
	 * scalar is taken either from a SoapPrimitive's text or from an already-typed value. A null
	 * value, or one of any other type, leaves the field unchanged.
	 */
	public Order(SoapObject src)
	{
		

		if(src == null) 
			return;

		if(src.hasProperty("ClientTimeStamp"))
		{
			Object obj = src.getProperty("ClientTimeStamp");
			// getClass().equals matches SoapPrimitive exactly, so a subclass skips this branch and
			// reaches the instanceof test below. Integer.parseInt throws NumberFormatException on
			// text such as "12a" or "". That exception leaves the constructor, so no Order is
			// produced.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				clientTimeStamp = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
						// Number values are narrowed with intValue, so a Long of 4294967297
						// becomes 1.
						clientTimeStamp = ((Number) obj).intValue();
			}
		}

		if(src.hasProperty("ClientTimeStampSpecified"))
		{
			Object obj = src.getProperty("ClientTimeStampSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes"
				// or empty text all give false without an exception.
				clientTimeStampSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						clientTimeStampSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("Customer"))
		{
		    // Unlike the scalar properties, there is no type check here: the value is cast
		    // straight to SoapObject, so a SoapPrimitive in this slot throws ClassCastException.
		    SoapObject obj = (SoapObject) src.getProperty("Customer");
			 customer = new Organization(obj);
		}

		if(src.hasProperty("Driver1Guid"))
		{
			Object obj = src.getProperty("Driver1Guid");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				driver1Guid = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						driver1Guid = (String) obj;
			}
		}

		if(src.hasProperty("Driver2Guid"))
		{
			Object obj = src.getProperty("Driver2Guid");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				driver2Guid = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						driver2Guid = (String) obj;
			}
		}

		if(src.hasProperty("EnteredBy"))
		{
			Object obj = src.getProperty("EnteredBy");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				enteredBy = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						enteredBy = (String) obj;
			}
		}

		if(src.hasProperty("From"))
		{
			Object obj = src.getProperty("From");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				from = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						from = (String) obj;
			}
		}

		if(src.hasProperty("IsCompleted"))
		{
			Object obj = src.getProperty("IsCompleted");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				isCompleted = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						isCompleted = (Boolean) obj;
			}
		}

		if(src.hasProperty("IsCompletedSpecified"))
		{
			Object obj = src.getProperty("IsCompletedSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				isCompletedSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						isCompletedSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("IsMedicalBookRequired"))
		{
			Object obj = src.getProperty("IsMedicalBookRequired");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				isMedicalBookRequired = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						isMedicalBookRequired = (Boolean) obj;
			}
		}

		if(src.hasProperty("IsMedicalBookRequiredSpecified"))
		{
			Object obj = src.getProperty("IsMedicalBookRequiredSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				isMedicalBookRequiredSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						isMedicalBookRequiredSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("LastModifiedDate"))
		{
			Object obj = src.getProperty("LastModifiedDate");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				lastModifiedDate = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						lastModifiedDate = (String) obj;
			}
		}

		if(src.hasProperty("LastModifiedDateSpecified"))
		{
			Object obj = src.getProperty("LastModifiedDateSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				lastModifiedDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						lastModifiedDateSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("LastModifier"))
		{
			Object obj = src.getProperty("LastModifier");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				lastModifier = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						lastModifier = (String) obj;
			}
		}

		if(src.hasProperty("Number"))
		{
			Object obj = src.getProperty("Number");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				number = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						number = (String) obj;
			}
		}

		if(src.hasProperty("Operations"))
		{
		    // Uses the same unchecked cast as Customer; the child SoapObject is handed to
		    // VectorOnePointOperation to unpack.
		    SoapObject obj = (SoapObject) src.getProperty("Operations");
			 operations = new VectorOnePointOperation(obj);
		}

		if(src.hasProperty("OrderComment"))
		{
			Object obj = src.getProperty("OrderComment");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				orderComment = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						orderComment = (String) obj;
			}
		}

		if(src.hasProperty("OrderDateTime"))
		{
			Object obj = src.getProperty("OrderDateTime");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				orderDateTime = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						orderDateTime = (String) obj;
			}
		}

		if(src.hasProperty("OrderDateTimeSpecified"))
		{
			Object obj = src.getProperty("OrderDateTimeSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				orderDateTimeSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						orderDateTimeSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("OrderRequirements"))
		{
			Object obj = src.getProperty("OrderRequirements");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				orderRequirements = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						orderRequirements = (String) obj;
			}
		}

		if(src.hasProperty("Owner"))
		{
			Object obj = src.getProperty("Owner");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				owner = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						owner = (String) obj;
			}
		}

		if(src.hasProperty("TemperatureControl"))
		{
			Object obj = src.getProperty("TemperatureControl");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble accepts forms such as "-18.5" or "1e2" (giving 100.0) and
				// throws NumberFormatException on text it cannot read, which ends construction.
				temperatureControl = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
						temperatureControl = ((Number) obj).doubleValue();
			}
		}

		if(src.hasProperty("TemperatureControlSpecified"))
		{
			Object obj = src.getProperty("TemperatureControlSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				temperatureControlSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						temperatureControlSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("TemperatureControlTill"))
		{
			Object obj = src.getProperty("TemperatureControlTill");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				temperatureControlTill = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
						temperatureControlTill = ((Number) obj).doubleValue();
			}
		}

		if(src.hasProperty("TemperatureControlTillSpecified"))
		{
			Object obj = src.getProperty("TemperatureControlTillSpecified");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				temperatureControlTillSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
						temperatureControlTillSpecified = (Boolean) obj;
			}
		}

		if(src.hasProperty("To"))
		{
			Object obj = src.getProperty("To");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				to = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						to = (String) obj;
			}
		}

		if(src.hasProperty("TransportationComment"))
		{
			Object obj = src.getProperty("TransportationComment");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				transportationComment = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						transportationComment = (String) obj;
			}
		}

		if(src.hasProperty("Truck"))
		{
			Object obj = src.getProperty("Truck");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				truck = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						truck = (String) obj;
			}
		}

		if(src.hasProperty("Waybills"))
		{
		    // Uses the same unchecked SoapObject cast as Customer and Operations, here feeding
		    // VectorWaybill.
		    SoapObject obj = (SoapObject) src.getProperty("Waybills");
			 waybills = new VectorWaybill(obj);
		}

		if(src.hasProperty("Id"))
		{
			Object obj = src.getProperty("Id");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				id = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						id = (String) obj;
			}
		}

		if(src.hasProperty("TimeStamp"))
		{
		    // Cast to SoapPrimitive, not SoapObject, so this value must arrive as one text value;
		    // any other type here throws ClassCastException.
		    SoapPrimitive obj = (SoapPrimitive) src.getProperty("TimeStamp");
			 timeStamp = new VectorByte(obj);
		}

		if(src.hasProperty("Approved"))
		{
			Object obj = src.getProperty("Approved");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				approved = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						approved = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Returns the field for each index 0 to 31, in the order getPropertyInfo names them; int,
		// boolean and double fields are autoboxed. An index outside that range falls through the
		// switch and returns null.
		switch(index){
			case 0:
				return clientTimeStamp;
			case 1:
				return clientTimeStampSpecified;
			case 2:
				return customer;
			case 3:
				return driver1Guid;
			case 4:
				return driver2Guid;
			case 5:
				return enteredBy;
			case 6:
				return from;
			case 7:
				return isCompleted;
			case 8:
				return isCompletedSpecified;
			case 9:
				return isMedicalBookRequired;
			case 10:
				return isMedicalBookRequiredSpecified;
			case 11:
				return lastModifiedDate;
			case 12:
				return lastModifiedDateSpecified;
			case 13:
				return lastModifier;
			case 14:
				return number;
			case 15:
				return operations;
			case 16:
				return orderComment;
			case 17:
				return orderDateTime;
			case 18:
				return orderDateTimeSpecified;
			case 19:
				return orderRequirements;
			case 20:
				return owner;
			case 21:
				return temperatureControl;
			case 22:
				return temperatureControlSpecified;
			case 23:
				return temperatureControlTill;
			case 24:
				return temperatureControlTillSpecified;
			case 25:
				return to;
			case 26:
				return transportationComment;
			case 27:
				return truck;
			case 28:
				return waybills;
			case 29:
				return id;
			case 30:
				// Sends timeStamp as text, and sends null when no TimeStamp element was read.
				return timeStamp == null ? null : timeStamp.toString();
			case 31:
				return approved;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of switch cases in getProperty and getPropertyInfo. Raising it
		// without adding cases makes the extra indexes return null, with info left unset.
		return 32;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Sets only the element name and type on info; the properties table is not read. The names
		// match the keys the SoapObject constructor looks up, so an Order written here and read
		// back lands each value in the same field. An index with no case leaves info as it was
		// passed in.
		switch(index){
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ClientTimeStamp";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "ClientTimeStampSpecified";
				break;
			case 2:
				info.type = Organization.class;
				info.name = "Customer";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Driver1Guid";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Driver2Guid";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "EnteredBy";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "From";
				break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsCompleted";
				break;
			case 8:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsCompletedSpecified";
				break;
			case 9:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsMedicalBookRequired";
				break;
			case 10:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsMedicalBookRequiredSpecified";
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LastModifiedDate";
				break;
			case 12:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "LastModifiedDateSpecified";
				break;
			case 13:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LastModifier";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Number";
				break;
			case 15:
				// Declares a generic vector type, while getProperty returns the
				// VectorOnePointOperation object itself for this index.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "Operations";
				break;
			case 16:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "OrderComment";
				break;
			case 17:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "OrderDateTime";
				break;
			case 18:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "OrderDateTimeSpecified";
				break;
			case 19:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "OrderRequirements";
				break;
			case 20:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Owner";
				break;
			case 21:
				// Matches the boxed Double that getProperty returns for index 21.
				info.type = Double.class;
				info.name = "TemperatureControl";
				break;
			case 22:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "TemperatureControlSpecified";
				break;
			case 23:
				info.type = Double.class;
				info.name = "TemperatureControlTill";
				break;
			case 24:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "TemperatureControlTillSpecified";
				break;
			case 25:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "To";
				break;
			case 26:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransportationComment";
				break;
			case 27:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Truck";
				break;
			case 28:
				// Declares a generic vector type, while getProperty returns the VectorWaybill
				// object itself.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "Waybills";
				break;
			case 29:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Id";
				break;
			case 30:
				// Declared STRING_CLASS although the field is a VectorByte, because getProperty
				// sends only its string form for this index.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TimeStamp";
				break;
			case 31:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Approved";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
