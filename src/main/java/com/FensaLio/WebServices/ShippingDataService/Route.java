/*
 * Carries a route as a list of points plus an id between a ksoap2 SoapObject and Java fields. The
 * constructor wraps the nested Points object in VectorLatLng. The KvmSerializable methods return
 * that same wrapper at index 0, declared as a vector, and the Id string at index 1.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Route implements KvmSerializable {
	public VectorLatLng points;
	
    public String id;

	public Route() {
	}

	public Route( SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("Points"))
		{
			// Points must arrive as a nested SoapObject; a primitive value here raises
			// ClassCastException on the cast.
			SoapObject pointsObject =(SoapObject) soapObject.getProperty("Points");
			this.points = new VectorLatLng(pointsObject );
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
		switch(index)
        {
        case 0:
            // Returns the VectorLatLng object itself, which matches the VECTOR_CLASS type declared
            // for index 0.
            return points;
        case 1:
            return id;
        }
        // An index outside 0..1 yields null.
        return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
        {
        case 0:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Points";
            break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "Id";
            break;
        default:break;
        }

	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
