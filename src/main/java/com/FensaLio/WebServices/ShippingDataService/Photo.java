/*
 * Converts photo records between ksoap2 SoapObject trees and plain Java fields. The SoapObject
 * constructor copies the Data, Extension, MessageKey, Name and Id properties into public fields
 * when they are present. The KvmSerializable methods hand the same five fields back to the
 * serializer by index. getPropertyCount, getProperty and getPropertyInfo share one index order, 0
 * Data through 4 Id, so the value at index n is always written under the name and type given for
 * index n.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Photo implements KvmSerializable {
	/**
	 * Binary payload wrapped in VectorByte; it stays null unless the incoming object carries a
	 * Data property.
	 */
	public VectorByte data;
	
	/**
	 * This field and the three string fields after it stay null unless the constructor finds the
	 * matching property holding a SoapPrimitive or a String.
	 */
	public String extension;
	
	public String messageKey;
	
	public String name;
	
	public String id;

	/**
	 * Every field starts null here, so getProperty returns null for all five indices until the
	 * fields are assigned directly.
	 */
	public Photo() {
	}

	public Photo( SoapObject soapObject) {
		// A null SoapObject gives the same all-null object as the no-arg constructor instead of
		// throwing.
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("Data"))
		{
			// Data is cast without the type checks the other properties get, so a Data value that
			// is not a SoapPrimitive raises ClassCastException.
			SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("Data");
			this.data = new VectorByte(primitive);
		}
		if (soapObject.hasProperty("Extension"))
		{
			Object obj = soapObject.getProperty("Extension");
	        // The test is for the exact SoapPrimitive class, not instanceof; any other value,
	        // including null, leaves the field unset.
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.extension = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.extension = (String) obj;
	            }
		}
		if (soapObject.hasProperty("MessageKey"))
		{
			Object obj = soapObject.getProperty("MessageKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.messageKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.messageKey = (String) obj;
	            }
		}
		if (soapObject.hasProperty("Name"))
		{
			Object obj = soapObject.getProperty("Name");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.name = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.name = (String) obj;
	            }
		}
		if (soapObject.hasProperty("Id"))
		{
			Object obj = soapObject.getProperty("Id");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.id = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.id = (String) obj;
	            }
		}
		
	}

	
	@Override
	public Object getProperty(int index) {
		// The case numbers must stay aligned with getPropertyInfo; swapping two cases here would
		// write each value under the other's element name.
		switch(index)
        {
        case 0:
            // Data is written out as the text of data.toString() and typed as a string. It is null
            // when data is null, and the constructor sets data only when Data was present.
            return data == null ? null : data.toString();
        case 1:
            return extension;
        case 2:
            return messageKey;
        case 3:
            return name;
        case 4:
            return id;
        }
        // An index outside 0..4 yields null.
        return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, or the serializer
		// stops early or asks for indices that map to nothing.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
        {
        case 0:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Data";
            break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Extension";
            break;
        case 2:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "MessageKey";
            break;
        case 3:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Name";
            break;
        case 4:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Id";
            break;
        // For an unknown index, info keeps whatever type and name it already had.
        default:break;
        }

	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
