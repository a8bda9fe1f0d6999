package org.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2-android's SoapFault, written for this project: only the members the app
 * calls. A transport leaves it in SoapEnvelope.bodyIn when the reply's Body holds a Fault; it is
 * not thrown. faultstring is the text of Reason/Text (SOAP 1.2) or of faultstring (SOAP 1.1).
 */
public class SoapFault extends IOException {

    public String faultstring;

    @Override
    public String getMessage() {
        return faultstring;
    }
}
