/*
 * Moves a device status record between a ksoap2 SoapObject and typed Java fields: three ints, five
 * booleans and five strings. The SoapObject constructor reads each of the 13 properties by name.
 * Text is parsed into int or boolean where the field needs it, and absent properties leave 0,
 * false or null. The KvmSerializable methods send the fields back in a fixed order:
 * getPropertyCount returns 13 and getPropertyInfo gives each index its wire name and type. So
 * index order must match between getProperty and getPropertyInfo.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MobileInfo implements KvmSerializable
{
    /**
     * No range is enforced; whatever integer arrives is stored, including negative values or
     * values above 100.
     */
    public int batteryLevel;
    public boolean batteryLevelSpecified;
    /**
     * Read and sent as an independent boolean; none of the Specified flags is checked against or
     * derived from its partner field.
     */
    public boolean gpsStatus;
    public boolean gpsStatusSpecified;
    public String networkConnection;
    public String phoneModel;
    /**
     * Stored as the received integer; this code fixes no unit for it.
     */
    public int syncDelay;
    public boolean syncDelaySpecified;
    /**
     * Kept as text; nothing here parses or checks it as an address.
     */
    public String updateAppUrl;
    public String versionAndroid;
    public String versionApp;
    public int versionCode;
    public boolean versionCodeSpecified;
    
    public MobileInfo()
    {
    }
    
    /**
     * Reads properties by name, so their order in soapObject is free and unknown extra properties
     * are ignored.
     */
    public MobileInfo(SoapObject soapObject)
    {
        // A null source yields the same all-default object as the no-argument constructor: zeros,
        // false and nulls.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("BatteryLevel"))
        {
            Object obj = soapObject.getProperty("BatteryLevel");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("BatteryLevel");
		        if (primitive!=null){
			        // Integer.parseInt accepts only an optional sign and decimal digits. "85"
			        // gives 85, but "85.0", " 85" or an empty string throw NumberFormatException,
			        // which escapes this constructor, so no MobileInfo is built.
			        this.batteryLevel = Integer.parseInt(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Number){
				this.batteryLevel = ((Number) obj).intValue();
			}
        }
        if (soapObject.hasProperty("BatteryLevelSpecified"))
        {
            Object obj = soapObject.getProperty("BatteryLevelSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("BatteryLevelSpecified");
		        if (primitive!=null){
			        // parseBoolean gives true only for the text true in any letter case; "1" or
			        // "yes" read as false without an error.
			        this.batteryLevelSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.batteryLevelSpecified = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("GpsStatus"))
        {
            Object obj = soapObject.getProperty("GpsStatus");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("GpsStatus");
		        if (primitive!=null){
			        this.gpsStatus = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.gpsStatus = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("GpsStatusSpecified"))
        {
            Object obj = soapObject.getProperty("GpsStatusSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("GpsStatusSpecified");
		        if (primitive!=null){
			        this.gpsStatusSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.gpsStatusSpecified = (Boolean) obj;
			}
        }
        // String properties take the primitive's text as is or a String value; anything else
        // leaves the field null.
        if (soapObject.hasProperty("NetworkConnection"))
        {
            Object obj = soapObject.getProperty("NetworkConnection");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("NetworkConnection");
		        if (primitive!=null){
			        this.networkConnection = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.networkConnection = (String) obj;
			}
        }
        if (soapObject.hasProperty("PhoneModel"))
        {
            Object obj = soapObject.getProperty("PhoneModel");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("PhoneModel");
		        if (primitive!=null){
			        this.phoneModel = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.phoneModel = (String) obj;
			}
        }
        if (soapObject.hasProperty("SyncDelay"))
        {
            Object obj = soapObject.getProperty("SyncDelay");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SyncDelay");
		        if (primitive!=null){
			        // SyncDelay follows the same parse rule as BatteryLevel, so a text such as
			        // "30s" throws instead of falling back to 0.
			        this.syncDelay = Integer.parseInt(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Number){
				this.syncDelay = ((Number) obj).intValue();
			}
        }
        if (soapObject.hasProperty("SyncDelaySpecified"))
        {
            Object obj = soapObject.getProperty("SyncDelaySpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("SyncDelaySpecified");
		        if (primitive!=null){
			        this.syncDelaySpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.syncDelaySpecified = (Boolean) obj;
			}
        }
        if (soapObject.hasProperty("UpdateAppUrl"))
        {
            Object obj = soapObject.getProperty("UpdateAppUrl");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("UpdateAppUrl");
		        if (primitive!=null){
			        this.updateAppUrl = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.updateAppUrl = (String) obj;
			}
        }
        if (soapObject.hasProperty("VersionAndroid"))
        {
            Object obj = soapObject.getProperty("VersionAndroid");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("VersionAndroid");
		        if (primitive!=null){
			        this.versionAndroid = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.versionAndroid = (String) obj;
			}
        }
        if (soapObject.hasProperty("VersionApp"))
        {
            Object obj = soapObject.getProperty("VersionApp");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("VersionApp");
		        if (primitive!=null){
			        this.versionApp = primitive.toString();
		        }
	        }else if (obj!= null && obj instanceof String){
				this.versionApp = (String) obj;
			}
        }
        if (soapObject.hasProperty("VersionCode"))
        {
            Object obj = soapObject.getProperty("VersionCode");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("VersionCode");
		        if (primitive!=null){
			        // Same integer parsing as BatteryLevel; a non-numeric version code aborts
			        // construction.
			        this.versionCode = Integer.parseInt(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Number){
				this.versionCode = ((Number) obj).intValue();
			}
        }
        if (soapObject.hasProperty("VersionCodeSpecified"))
        {
            Object obj = soapObject.getProperty("VersionCodeSpecified");
	        if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
	        	SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("VersionCodeSpecified");
		        if (primitive!=null){
			        this.versionCodeSpecified = Boolean.parseBoolean(primitive.toString());
		        }
	        }else if (obj!= null && obj instanceof Boolean){
				this.versionCodeSpecified = (Boolean) obj;
			}
        }
    }

	/**
	 * Int fields come back autoboxed as Integer and booleans as Boolean, so indexes 0, 1, 2, 3, 6,
	 * 7, 11 and 12 never yield null; string indexes yield null when their property was absent.
	 */
	@Override
    public Object getProperty(int propertyIndex)
    {
        if(propertyIndex==0)
        {
            return batteryLevel;
        }
        if(propertyIndex==1)
        {
            return batteryLevelSpecified;
        }
        if(propertyIndex==2)
        {
            return gpsStatus;
        }
        if(propertyIndex==3)
        {
            return gpsStatusSpecified;
        }
        if(propertyIndex==4)
        {
            return networkConnection;
        }
        if(propertyIndex==5)
        {
            return phoneModel;
        }
        if(propertyIndex==6)
        {
            return syncDelay;
        }
        if(propertyIndex==7)
        {
            return syncDelaySpecified;
        }
        if(propertyIndex==8)
        {
            return updateAppUrl;
        }
        if(propertyIndex==9)
        {
            return versionAndroid;
        }
        if(propertyIndex==10)
        {
            return versionApp;
        }
        if(propertyIndex==11)
        {
            return versionCode;
        }
        if(propertyIndex==12)
        {
            return versionCodeSpecified;
        }
        // Any index outside 0 to 12 yields null.
        return null;
    }

	@Override
    public int getPropertyCount()
    {
        // Equals the count of indexes 0 through 12 handled by getProperty and getPropertyInfo.
        return 13;
    }

	/**
	 * Fills info with the wire name and type for one index; the properties table is not used.
	 */
	@Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
    {
        if(propertyIndex==0)
        {
            // Integer declarations at indexes 0, 6 and 11 line up with the int fields that
            // getProperty returns at the same indexes.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "BatteryLevel";
        }
        else if(propertyIndex==1)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "BatteryLevelSpecified";
        }
        else if(propertyIndex==2)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "GpsStatus";
        }
        else if(propertyIndex==3)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "GpsStatusSpecified";
        }
        else if(propertyIndex==4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "NetworkConnection";
        }
        else if(propertyIndex==5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PhoneModel";
        }
        else if(propertyIndex==6)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SyncDelay";
        }
        else if(propertyIndex==7)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "SyncDelaySpecified";
        }
        else if(propertyIndex==8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UpdateAppUrl";
        }
        else if(propertyIndex==9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "VersionAndroid";
        }
        else if(propertyIndex==10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "VersionApp";
        }
        else if(propertyIndex==11)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "VersionCode";
        }
        else if(propertyIndex==12)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            // Last index; a value beyond 12 leaves info as the caller passed it.
            info.name = "VersionCodeSpecified";
        }
    }

	@Override
    public void setProperty(int index, Object value)
    {
    	
    }
}
