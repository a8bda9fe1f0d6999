/*
 * Holds the state of one resource, which carries driver, truck, trailer, destination and date
 * keys, and moves it between a ksoap2 SoapObject and Java fields. The SoapObject constructor
 * copies each known property into the field of the same meaning. String properties are taken from
 * a SoapPrimitive or a String. Boolean properties are parsed from a SoapPrimitive's text or
 * unboxed from a Boolean. The three KvmSerializable methods then expose 27 of those fields by a
 * shared index order, 0 Comment through 26 InaccessibilityTypeName. Each index is paired with an
 * element name and a STRING_CLASS or BOOLEAN_CLASS type under one fixed namespace. needUpdate is
 * not part of that index and never leaves the object.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
* Состояние ресурса
*/



public class StateOfResource implements KvmSerializable {
	
    public String comment;
    public String driver1Name;
    public String driver2Key;
    public String driver2Name;
    public String driverKey;
    /**
     * Dates are kept exactly as the text received from or sent to the service; nothing here parses
     * or formats them.
     */
    public String finishDate;
    /**
     * Each *Specified flag travels as its own boolean element beside the value it names and is
     * read and written independently of that value.
     */
    public boolean finishDateSpecified;
    public String finishDestinationKey;
    /**
     * Primitive booleans default to false, so an absent IsClose property and an explicit false
     * cannot be told apart after construction.
     */
    public boolean isClose;
    public boolean isCloseSpecified;
    public String lastModifiedDate;
    public boolean lastModifiedDateSpecified;
    public String owner;
    public boolean processPlanning;
    public boolean processPlanningSpecified;
    public String startDate;
    public boolean startDateSpecified;
    public String startDestinationKey;
    public String stateOfResourceKey;
    public String stateOfResourceKindCd;
    public String trailerKey;
    public String trailerNumber;
    public String truckKey;
    public String stateOfResourceKindName;
    /**
     * These three fields map to elements named InaccessibilityTypeKeySpecified,
     * InaccessibilityTypeKey and InaccessibilityTypeName, so the field names and wire names differ
     * by the word Type.
     */
    public boolean inaccessibilityKeySpecified; 
    public String inaccessibilityKey; 
    public String inaccessibilityName;
    
    /**
     * Not among the 27 serialized properties and not touched by either constructor, so it never
     * travels to or from the service through this class.
     */
    public boolean needUpdate = false;

	public StateOfResource() {
	}


	
	public StateOfResource( SoapObject soapObject) {
		// A null SoapObject leaves every string null and every boolean false.
		if (soapObject == null)
			return;
		// Each block below runs only when its property is present, so an absent property leaves
		// the field at its default instead of clearing it.
		if (soapObject.hasProperty("Comment"))
		{
			Object obj = soapObject.getProperty("Comment");
	        // The exact-class test skips subclasses of SoapPrimitive as well as null; such a value
	        // leaves comment null.
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.comment = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.comment = (String) obj;
	            }
		}
		
		// Same pattern as Comment: a SoapPrimitive is taken by its text and a String is taken as
		// is.
		if (soapObject.hasProperty("Driver1Name"))
		{
			Object obj = soapObject.getProperty("Driver1Name");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.driver1Name = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.driver1Name = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("Driver2Key"))
		{
			Object obj = soapObject.getProperty("Driver2Key");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.driver2Key = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.driver2Key = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("Driver2Name"))
		{
			Object obj = soapObject.getProperty("Driver2Name");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.driver2Name = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.driver2Name = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("DriverKey"))
		{
			Object obj = soapObject.getProperty("DriverKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.driverKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.driverKey = (String) obj;
	            }
		}
		
		// FinishDate is stored as the raw text and is not checked against FinishDateSpecified.
		if (soapObject.hasProperty("FinishDate"))
		{
			Object obj = soapObject.getProperty("FinishDate");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.finishDate = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.finishDate = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("FinishDateSpecified"))
		{
			Object obj = soapObject.getProperty("FinishDateSpecified");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	// Boolean.parseBoolean returns true only for "true" in any letter case, so
	            	// "True" gives true while "1" or "yes" gives false.
	            	this.finishDateSpecified = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.finishDateSpecified = (Boolean)obj;
	            }
		}
		
		if (soapObject.hasProperty("FinishDestinationKey"))
		{
			Object obj = soapObject.getProperty("FinishDestinationKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.finishDestinationKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.finishDestinationKey = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("IsClose"))
		{
			Object obj = soapObject.getProperty("IsClose");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	// Same parsing as FinishDateSpecified: only the text "true", ignoring case,
	            	// sets the flag.
	            	this.isClose = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.isClose = (Boolean)obj;
	            }
		}
		if (soapObject.hasProperty("IsCloseSpecified"))
		{
			Object obj = soapObject.getProperty("IsCloseSpecified");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            this.isCloseSpecified = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.isCloseSpecified = (Boolean)obj;
	            }
		}
		// Read like the other strings; the LastModifiedDateSpecified flag is read separately in
		// the next block.
		if (soapObject.hasProperty("LastModifiedDate"))
		{
			Object obj = soapObject.getProperty("LastModifiedDate");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.lastModifiedDate = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.lastModifiedDate = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("LastModifiedDateSpecified"))
		{
			Object obj = soapObject.getProperty("LastModifiedDateSpecified");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.lastModifiedDateSpecified = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.lastModifiedDateSpecified = (Boolean)obj;
	            }
		}
		
		// Owner is copied as a string even when its text looks like a key.
		if (soapObject.hasProperty("Owner"))
		{
			Object obj = soapObject.getProperty("Owner");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.owner = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.owner = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("ProcessPlanning"))
		{
			Object obj = soapObject.getProperty("ProcessPlanning");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            // A SoapPrimitive whose text is, say, "false " with a trailing space also parses
	            // as false, because parseBoolean does not trim.
	            this.processPlanning = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            this.processPlanning = (Boolean)obj;
	            }
		}
		
		if (soapObject.hasProperty("ProcessPlanningSpecified"))
		{
			Object obj = soapObject.getProperty("ProcessPlanningSpecified");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.processPlanningSpecified = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.processPlanningSpecified = (Boolean)obj;
	            }
		}
		
		// StartDate and StartDateSpecified are read in separate blocks, so either can be present
		// without the other.
		if (soapObject.hasProperty("StartDate"))
		{
			Object obj = soapObject.getProperty("StartDate");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	           	this.startDate = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.startDate = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("StartDateSpecified"))
		{
			Object obj = soapObject.getProperty("StartDateSpecified");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.startDateSpecified = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.startDateSpecified = (Boolean)obj;
	            }
		}
		
		if (soapObject.hasProperty("StartDestinationKey"))
		{
			Object obj = soapObject.getProperty("StartDestinationKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.startDestinationKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.startDestinationKey = (String) obj;
	            }
		}
		
		// This key is read like every other string; nothing here checks that it is present.
		if (soapObject.hasProperty("StateOfResourceKey"))
		{
			Object obj = soapObject.getProperty("StateOfResourceKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.stateOfResourceKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.stateOfResourceKey = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("StateOfResourceKindCd"))
		{
			Object obj = soapObject.getProperty("StateOfResourceKindCd");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.stateOfResourceKindCd = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.stateOfResourceKindCd = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("TrailerKey"))
		{
			Object obj = soapObject.getProperty("TrailerKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.trailerKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.trailerKey = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("TrailerNumber"))
		{
			Object obj = soapObject.getProperty("TrailerNumber");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.trailerNumber = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.trailerNumber = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("TruckKey"))
		{
			Object obj = soapObject.getProperty("TruckKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.truckKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.truckKey = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("StateOfResourceKindName"))
		{
			Object obj = soapObject.getProperty("StateOfResourceKindName");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.stateOfResourceKindName = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.stateOfResourceKindName = (String) obj;
	            }
		}
		
		// The incoming name includes Type while the field name does not; renaming either side must
		// keep the property string in step with getPropertyInfo case 24.
		if (soapObject.hasProperty("InaccessibilityTypeKeySpecified"))
		{
			Object obj = soapObject.getProperty("InaccessibilityTypeKeySpecified");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.inaccessibilityKeySpecified = Boolean.parseBoolean(primitive.toString());
	            }
	            else if (obj!= null && obj instanceof Boolean){
	            	this.inaccessibilityKeySpecified = (Boolean)obj;
	            }
		}
		
		if (soapObject.hasProperty("InaccessibilityTypeKey"))
		{
			// Read from InaccessibilityTypeKey, the same name getPropertyInfo writes at index 25.
			Object obj = soapObject.getProperty("InaccessibilityTypeKey");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            	this.inaccessibilityKey = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.inaccessibilityKey = (String) obj;
	            }
		}
		
		if (soapObject.hasProperty("InaccessibilityTypeName"))
		{
			Object obj = soapObject.getProperty("InaccessibilityTypeName");
	        if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	            SoapPrimitive primitive =(SoapPrimitive) obj;
	            this.inaccessibilityName = primitive.toString();
	            }
	            else if (obj!= null && obj instanceof String){
	            	this.inaccessibilityName = (String) obj;
	            }
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Index order here must match getPropertyInfo case by case; for example index 8 returns
		// isClose and index 8 there declares IsClose as BOOLEAN_CLASS.
		switch(index)
        {
        case 0:
            return comment;
        case 1:
            return driver1Name;
        case 2:
            return driver2Key;
        case 3:
            return driver2Name;
        case 4:
            return driverKey;
        case 5:
            return finishDate;
        case 6:
            // The primitive boolean is autoboxed to Boolean, so boolean indices never return null,
            // unlike the string indices.
            return finishDateSpecified;
        case 7:
            return finishDestinationKey;
        case 8:
            return isClose;
        case 9:
            return isCloseSpecified;
        case 10:
        	return lastModifiedDate;
        case 11:
            return lastModifiedDateSpecified;
        case 12:
            return owner;
        case 13:
            return processPlanning;
        case 14:
            return processPlanningSpecified;
        case 15:
            return startDate;
        case 16:
            return startDateSpecified;
        case 17:
            return startDestinationKey;
        case 18:
            return stateOfResourceKey;
        case 19:
            return stateOfResourceKindCd;
        case 20:
            return trailerKey;
        case 21:
            return trailerNumber;
        case 22:
            return truckKey;
        case 23:
            return stateOfResourceKindName;
        // The last three indices are InaccessibilityTypeKeySpecified, InaccessibilityTypeKey and
        // InaccessibilityTypeName, in the same order as their declarations in getPropertyInfo.
        case 24:
        	return inaccessibilityKeySpecified;
        case 25:
        	return inaccessibilityKey;
        case 26:
        	return inaccessibilityName;
        }
        // Any index outside 0..26 yields null.
        return null;
	}

	@Override
	public int getPropertyCount() {
		// Equals the 27 cases 0 through 26 in getProperty and getPropertyInfo; adding a field
		// means raising this and adding a case with the same number in both methods.
		return 27;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The namespace is set before the switch, so it is applied for every index, including ones
		// outside 0..26 that set no name or type.
		info.setNamespace("http://schemas.datacontract.org/2004/07/Kg.MobileMasterServer.ShippingDataWcfService.ClientDto");
		switch(index)
        {
        case 0:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Comment";
            break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Driver1Name";
            break;
        case 2:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Driver2Key";
            break;
        case 3:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Driver2Name";
            break;
        case 4:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "DriverKey";
            break;
        case 5:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "FinishDate";
            break;
        case 6:
        	// Each *Specified flag, like this one, is declared BOOLEAN_CLASS to match the
        	// autoboxed Boolean returned at the same index.
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "FinishDateSpecified";
            break;
        case 7:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "FinishDestinationKey";
            break;
        case 8:
			// IsClose is sent as a boolean element; getProperty returns isClose at index 8 to
			// match.
			info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsClose";
            break;
        case 9:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "IsCloseSpecified";
            break;
        case 10:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "LastModifiedDate";
            break;
        case 11:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "LastModifiedDateSpecified";
            break;
        case 12:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Owner";
            break;
        case 13:
			// ProcessPlanning is the flag at index 13, with its Specified companion at 14.
			info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "ProcessPlanning";
            break;
        case 14:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "ProcessPlanningSpecified";
            break;
        case 15:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "StartDate";
            break;
        case 16:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "StartDateSpecified";
            break;
        case 17:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "StartDestinationKey";
            break;
        case 18:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "StateOfResourceKey";
            break;
        case 19:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "StateOfResourceKindCd";
            break;
        case 20:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "TrailerKey";
            break;
        case 21:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "TrailerNumber";
            break;
        case 22:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "TruckKey";
            break;
        case 23:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "StateOfResourceKindName";
            break;
        // The wire name keeps Type, matching what the constructor reads into
        // inaccessibilityKeySpecified.
        case 24:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "InaccessibilityTypeKeySpecified";
        	break;
        case 25:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "InaccessibilityTypeKey";
        	break;
        case 26:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "InaccessibilityTypeName";
        	break;
        // For an unknown index, only the namespace is set; the name and type are left as they
        // were.
        default:break;
        }

	}

	@Override
	public void setProperty(int index, Object value) {

	}

	
}
