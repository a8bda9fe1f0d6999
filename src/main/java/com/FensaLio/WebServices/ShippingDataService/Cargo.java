/*
 * Maps a cargo record between a ksoap2 SoapObject and plain public fields, in both directions. The
 * SoapObject constructor copies each named wire property into its field, and a property that is
 * absent, null or of an unexpected type leaves the field at its Java default. For sending, ksoap2
 * calls getPropertyCount, getProperty and getPropertyInfo with the same index, so index 0 to 19
 * must give the same property in all three. Each numeric or boolean value comes with a separate
 * *Specified flag, and the two are read and written independently.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Cargo implements KvmSerializable
{
    public String id;
    /**
     * Each *Specified flag is its own wire property. The constructor never sets it because the
     * matching value is present, so a parsed weight of 5.0 can sit next to weightSpecified ==
     * false if the message says so.
     */
    public boolean cubicSpecified;
    public double cubic;
    /**
     * Travels on the wire as "HazardClassKey", both when read in the constructor and at index 10
     * in getPropertyInfo, so renaming this field does not change the element name.
     */
    public String hazardClassKeyField;
    public boolean weightSpecified;
    public double weight;
    public boolean loadingMetersSpecified;
    public double loadingMeters;
    public boolean quantitySpecified;
    public double quantity;
    public String cargoKey;
    public boolean customsPassedSpecified;
    public boolean customsPassed;
    public boolean fragileSpecified;
    public boolean fragile;
    public String cargoState;
    public boolean customsClearedSpecified;
    public boolean customsCleared;
    public String name;
    public String operationKey;


    /**
     * Leaves strings null, numbers 0.0 and flags false; callers assign the public fields directly
     * before handing the object to the serializer.
     */
    public Cargo(){}

    /**
     * A null soapObject returns at once with every field at its default. Otherwise each block
     * handles one property name and writes only its own field, but an exception thrown by a parse
     * stops the blocks after it and no object is returned.
     */
    public Cargo(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("CargoKey"))
        {
            Object obj = soapObject.getProperty("CargoKey");
            // The exact-class test matches only SoapPrimitive itself, not a subclass; its toString
            // yields the element's text. The String branch covers a value that has already been
            // decoded to a Java string.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                cargoKey = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                cargoKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("CargoState"))
        {
            Object obj = soapObject.getProperty("CargoState");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                cargoState = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                cargoState = (String) obj;
            }
        }
        if (soapObject.hasProperty("Cubic"))
        {
            Object obj = soapObject.getProperty("Cubic");
            // Text such as "12.5" becomes 12.5, while non-numeric text makes Double.parseDouble
            // throw NumberFormatException out of the constructor. A present but null value leaves
            // cubic at 0.0.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                cubic = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                cubic = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("CubicSpecified"))
        {
            Object obj = soapObject.getProperty("CubicSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes"
                // or empty text all give false, so such input reads as false rather than failing.
                cubicSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                cubicSpecified = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("CustomsCleared"))
        {
            Object obj = soapObject.getProperty("CustomsCleared");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customsCleared = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                customsCleared = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("CustomsClearedSpecified"))
        {
            Object obj = soapObject.getProperty("CustomsClearedSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customsClearedSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                customsClearedSpecified = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("CustomsPassed"))
        {
            Object obj = soapObject.getProperty("CustomsPassed");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customsPassed = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                customsPassed = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("CustomsPassedSpecified"))
        {
            Object obj = soapObject.getProperty("CustomsPassedSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                customsPassedSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                customsPassedSpecified = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("Fragile"))
        {
            Object obj = soapObject.getProperty("Fragile");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                fragile = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                fragile = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("FragileSpecified"))
        {
            Object obj = soapObject.getProperty("FragileSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                fragileSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                fragileSpecified = (boolean) obj;
            }
        }
        // The wire name differs from the field name here; see the field comment.
        if (soapObject.hasProperty("HazardClassKey"))
        {
            Object obj = soapObject.getProperty("HazardClassKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                hazardClassKeyField = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                hazardClassKeyField = (String) obj;
            }
        }
        if (soapObject.hasProperty("LoadingMeters"))
        {
            Object obj = soapObject.getProperty("LoadingMeters");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loadingMeters = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                loadingMeters = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("LoadingMetersSpecified"))
        {
            Object obj = soapObject.getProperty("LoadingMetersSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loadingMetersSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                loadingMetersSpecified = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("Name"))
        {
            Object obj = soapObject.getProperty("Name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                name = (String) obj;
            }
        }
        if (soapObject.hasProperty("OperationKey"))
        {
            Object obj = soapObject.getProperty("OperationKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                operationKey = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                operationKey = (String) obj;
            }
        }
        if (soapObject.hasProperty("Quantity"))
        {
            Object obj = soapObject.getProperty("Quantity");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                quantity = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                quantity = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("QuantitySpecified"))
        {
            Object obj = soapObject.getProperty("QuantitySpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                quantitySpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                quantitySpecified = (boolean) obj;
            }
        }
        if (soapObject.hasProperty("Weight"))
        {
            Object obj = soapObject.getProperty("Weight");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                weight = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                weight = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("WeightSpecified"))
        {
            Object obj = soapObject.getProperty("WeightSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                weightSpecified = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                weightSpecified = (boolean) obj;
            }
        }
        // Id is read last, but it is declared first among the fields and sent at index 19, so the
        // three orders are unrelated.
        if (soapObject.hasProperty("Id"))
        {
            Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
    }

    /**
     * The index order is the wire order and differs from the field declaration order. Double and
     * boolean fields are autoboxed to Double and Boolean, and an index outside 0 to 19 gives null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return cargoKey;
            case 1:
                return cargoState;
            case 2:
                return cubic;
            case 3:
                return cubicSpecified;
            case 4:
                return customsCleared;
            case 5:
                return customsClearedSpecified;
            case 6:
                return customsPassed;
            case 7:
                return customsPassedSpecified;
            case 8:
                return fragile;
            case 9:
                return fragileSpecified;
            case 10:
                return hazardClassKeyField;
            case 11:
                return loadingMeters;
            case 12:
                return loadingMetersSpecified;
            case 13:
                return name;
            case 14:
                return operationKey;
            case 15:
                return quantity;
            case 16:
                return quantitySpecified;
            case 17:
                return weight;
            case 18:
                return weightSpecified;
            case 19:
                return id;
        }
        return null;
    }

    /**
     * The ksoap2 serializer asks for indexes 0 to count minus 1, so this 20 must equal the number
     * of cases in getProperty and getPropertyInfo. If it is raised without adding cases, null
     * values are sent with an unfilled PropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 20;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CargoKey";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CargoState";
                break;
            case 2:
                // Double.class matches the boxed Double that getProperty returns for this index;
                // the same holds for LoadingMeters, Quantity and Weight.
                info.type = Double.class;
                info.name = "Cubic";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CubicSpecified";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CustomsCleared";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CustomsClearedSpecified";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CustomsPassed";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CustomsPassedSpecified";
                break;
            case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "Fragile";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "FragileSpecified";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "HazardClassKey";
                break;
            case 11:
                info.type = Double.class;
                info.name = "LoadingMeters";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "LoadingMetersSpecified";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Name";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OperationKey";
                break;
            case 15:
                info.type = Double.class;
                info.name = "Quantity";
                break;
            case 16:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "QuantitySpecified";
                break;
            case 17:
                info.type = Double.class;
                info.name = "Weight";
                break;
            case 18:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "WeightSpecified";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
