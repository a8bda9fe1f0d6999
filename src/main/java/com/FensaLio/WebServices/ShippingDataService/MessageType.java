/*
 * Carries a message type record of three strings between a ksoap2 SoapObject and Java fields. The
 * SoapObject constructor copies TextValue, Id and Template into their fields by name. The
 * KvmSerializable methods expose the same three back by index 0 to 2, with names and string types
 * supplied by getPropertyInfo.
 */
package com.FensaLio.WebServices.ShippingDataService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MessageType implements KvmSerializable {
	public String textValue;
	public String id;
	public String template;

	public MessageType() {
	}

	public MessageType(SoapObject soapObject) {
		// A null source leaves all three fields null, as with the no-argument constructor.
		if (soapObject == null)
			return;
		// Each property is taken from a plain SoapPrimitive's text or from a String; if it is
		// absent or of any other type, the field stays null.
		if (soapObject.hasProperty("TextValue")) {
			Object obj = soapObject.getProperty("TextValue");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) soapObject
						.getProperty("TextValue");
				if (primitive != null) {
					this.textValue = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.textValue = (String) obj;
			}
		}
		if (soapObject.hasProperty("Id")) {
			Object obj = soapObject.getProperty("Id");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) soapObject.getProperty("Id");
				if (primitive != null) {
					this.id = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.id = (String) obj;
			}
		}
		if (soapObject.hasProperty("Template")) {
			Object obj = soapObject.getProperty("Template");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) soapObject.getProperty("Template");
				if (primitive != null) {
					this.template = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.template = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return textValue;
		}
		if (propertyIndex == 1) {
			return id;
		}
		if (propertyIndex == 2) {
			return template;
		}
		// Indexes other than 0, 1 and 2 give null, and getPropertyInfo leaves info unchanged for
		// them.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of branches in getProperty and getPropertyInfo.
		return 3;
	}

	@Override
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TextValue";
		} else if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Id";
		} else if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Template";
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}
}
