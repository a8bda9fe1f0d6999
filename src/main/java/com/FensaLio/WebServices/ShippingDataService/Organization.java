/*
 * Holds an organization's names, phone numbers, addresses and id as ten public String fields, read
 * from a ksoap2 SoapObject and written back through KvmSerializable. The SoapObject constructor
 * looks each value up by element name. getProperty, getPropertyInfo and getPropertyCount describe
 * the same ten fields by index 0 to 9 for serialization, so all three must keep one order.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Organization implements KvmSerializable {

	/**
	 * Every field here is a String taken verbatim from the SOAP text; null means the element was
	 * absent, null, or of an unexpected type.
	 */
	public String actualAddress;

	public String clientFirstName;

	public String clientLastName;

	public String clientPhoneNumber;

	public String clientSecondName;

	public String fullName;

	public String name;

	public String phoneNumber;

	public String postalAddress;

	/**
	 * Read from the Id element like the other fields, with no format check.
	 */
	public String id;

	
	public Organization(){}


	/**
	 * A null src returns at once and leaves every field null; Order passes null here when its
	 * Customer element is null. Each property is copied by name, either from a SoapPrimitive's
	 * text or from a String. Any other value type, a null value or a missing element leaves that
	 * field null, so callers must expect null in any of the ten fields.
	 */
	public Organization(SoapObject src)
	{
		
		if(src == null) 
			return;

		if(src.hasProperty("ActualAddress"))
		{
			Object obj = src.getProperty("ActualAddress");
			// The exact class comparison means a SoapPrimitive subclass is not read here. It falls
			// to the String test, which it fails, so the field stays null.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				actualAddress = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						actualAddress = (String) obj;
			}
		}

		if(src.hasProperty("ClientFirstName"))
		{
			Object obj = src.getProperty("ClientFirstName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				clientFirstName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						clientFirstName = (String) obj;
			}
		}

		if(src.hasProperty("ClientLastName"))
		{
			Object obj = src.getProperty("ClientLastName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				clientLastName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						clientLastName = (String) obj;
			}
		}

		if(src.hasProperty("ClientPhoneNumber"))
		{
			Object obj = src.getProperty("ClientPhoneNumber");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				clientPhoneNumber = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						clientPhoneNumber = (String) obj;
			}
		}

		if(src.hasProperty("ClientSecondName"))
		{
			Object obj = src.getProperty("ClientSecondName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				clientSecondName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						clientSecondName = (String) obj;
			}
		}

		if(src.hasProperty("FullName"))
		{
			Object obj = src.getProperty("FullName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				fullName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						fullName = (String) obj;
			}
		}

		if(src.hasProperty("Name"))
		{
			Object obj = src.getProperty("Name");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				name = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						name = (String) obj;
			}
		}

		if(src.hasProperty("PhoneNumber"))
		{
			Object obj = src.getProperty("PhoneNumber");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				phoneNumber = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						phoneNumber = (String) obj;
			}
		}

		if(src.hasProperty("PostalAddress"))
		{
			Object obj = src.getProperty("PostalAddress");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				postalAddress = j.toString();
			}
			else if (obj!= null && obj instanceof String){
						postalAddress = (String) obj;
			}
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
	}

	@Override
	public Object getProperty(int index) {
		// Index 0 to 9 returns the field that getPropertyInfo names at the same index; any other
		// index returns null.
		switch(index){
			case 0:
				return actualAddress;
			case 1:
				return clientFirstName;
			case 2:
				return clientLastName;
			case 3:
				return clientPhoneNumber;
			case 4:
				return clientSecondName;
			case 5:
				return fullName;
			case 6:
				return name;
			case 7:
				return phoneNumber;
			case 8:
				return postalAddress;
			case 9:
				return id;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Matches the ten cases 0 to 9 in getProperty and getPropertyInfo; a serializer reads
		// exactly this many indexes.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Declares every property STRING_CLASS under the same element name the constructor looks
		// up. The properties table is not used, and an index past 9 leaves info unchanged.
		switch(index){
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ActualAddress";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ClientFirstName";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ClientLastName";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ClientPhoneNumber";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ClientSecondName";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FullName";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Name";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PhoneNumber";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PostalAddress";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Id";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
