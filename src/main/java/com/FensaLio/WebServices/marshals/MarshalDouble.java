package com.FensaLio.WebServices.marshals;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes Double values as xsd:double text, e.g. 53.2 or 1.0E-4. Registered per envelope, so only
 * the envelope it was registered on uses it.
 */
public class MarshalDouble implements Marshal {

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapSerializationEnvelope.XSD, "double", Double.class, this);
    }
}
