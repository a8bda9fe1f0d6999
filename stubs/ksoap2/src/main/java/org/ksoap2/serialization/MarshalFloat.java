package org.ksoap2.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2-android's MarshalFloat, written for this project: only the members the app
 * calls. Writes Float, Double and BigDecimal values as their Java text, e.g. 55.75 or 1.0E-4.
 */
public class MarshalFloat implements Marshal {

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapSerializationEnvelope.XSD, "float", Float.class, this);
        envelope.addMapping(SoapSerializationEnvelope.XSD, "double", Double.class, this);
        envelope.addMapping(SoapSerializationEnvelope.XSD, "decimal", BigDecimal.class, this);
    }
}
