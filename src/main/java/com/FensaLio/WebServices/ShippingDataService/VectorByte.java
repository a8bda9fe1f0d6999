/*
 * Holds binary data as a list of Byte objects that travels over SOAP as Base64 text. The
 * SoapPrimitive constructor decodes that text into bytes. toBytes copies the list back into an
 * array, and toString re-encodes that array, so decoding and then calling toString gives Base64 of
 * the same bytes.
 */
package com.FensaLio.WebServices.ShippingDataService;

import android.util.Base64;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorByte extends Vector<Byte> implements KvmSerializable {

    public VectorByte() {
        super();
    }

    public VectorByte(final SoapPrimitive soapPrimitive) {
        super();
        if (soapPrimitive != null) {
            String str = soapPrimitive.toString();
            if (str != "") {
                // Base64.decode throws IllegalArgumentException on malformed input, and the
                // exception leaves the constructor.
                byte[] bytes = Base64.decode(str, Base64.DEFAULT);
                for (byte c : bytes) {
                    this.add(c);
                }
            }
        }
    }

    /**
     * A null array throws NullPointerException in the loop.
     */
    public VectorByte(final byte[] bytes) {
        super();
        for (byte c : bytes) {
            this.add(c);
        }
    }

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
        propertyInfo.name = "Byte";
        propertyInfo.type = Byte.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String toString() {
        // Base64.DEFAULT wraps the output in lines and ends it with a newline.
        return Base64.encodeToString(toBytes(), Base64.DEFAULT);
    }

    /**
     * Copies in list order, so array index i holds vector element i. An empty vector gives a
     * zero-length array.
     */
    public byte[] toBytes() {
        byte[] result = new byte[this.size()];
        int i = 0;
        for (byte b : this) {
            result[i] = b;
            i++;
        }

        return result;
    }

}
