package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2-android's Marshal, written for this project: only what the app's marshals
 * need. A marshal registered on an envelope writes the text of every value of its Java class.
 */
public interface Marshal {

    /**
     * Writes the content of the element already started for instance.
     */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
