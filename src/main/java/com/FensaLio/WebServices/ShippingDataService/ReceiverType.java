/*
 * Maps a named entity with an id to and from a ksoap2 SoapObject, reading the Name and Id
 * properties into two string fields. The serializer reads those fields back through getProperty in
 * the same index order that getPropertyInfo uses: 0 Name, 1 Id.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
* Данные контрагента.
*/



public class ReceiverType implements KvmSerializable {
	public String name;
    public String id;

	public ReceiverType() {
	}
	
	public ReceiverType( SoapObject soapObject) {
		// A null SoapObject leaves both fields null.
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("Name"))
		{
			Object obj = soapObject.getProperty("Name");
	        // Only an exact SoapPrimitive or a String is accepted; any other value type leaves
	        // name null rather than failing.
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

	public Object getProperty(int propertyIndex) {
      switch(propertyIndex)
      { 
        case 0: 
            return name;
        case 1: 
            return id;
      }
      // An index past 1 returns null.
      return null;
    }
	
	public void setProperty(int index, Object value) {  
    }
     

    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex)
        {
        case 0:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Name";
            break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Id";
            break;
        // For any other index, info is left untouched.
        default:break;
        }
    }
    
	public int getPropertyCount() {
      // Two entries, matching the cases in getProperty and getPropertyInfo.
      return 2;
    }
}
