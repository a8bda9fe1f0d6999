package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2-android's SoapEnvelope, written for this project: only the members the app
 * calls. It writes the Envelope with the Header elements in headerOut and leaves the Body content
 * to the subclass; it reads a reply Envelope, skips its Header and puts the first element of the
 * Body into bodyIn, as a SoapFault when that element is a Fault. The wire format is described in
 * /work/tools/WIRE.md.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.1, the version number BasicHttpBinding_IShippingDataService passes as 110. */
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** Namespace of Envelope, Header, Body and Fault for this version. */
    public final String env;
    /** The reply: a SoapObject for the response element, a SoapFault, or null for an empty Body. */
    public Object bodyIn;
    public Object bodyOut;
    /** Written in order inside Header; with null no Header is written. */
    public Element[] headerOut;
    /** When set, written as the env:encodingStyle attribute of the element in Body. */
    public String encodingStyle;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version >= VER12 ? ENV12 : ENV11;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", XSI);
        writer.setPrefix("soap", env);
        writer.startTag(env, "Envelope");
        if (headerOut != null) {
            writer.startTag(env, "Header");
            for (Element element : headerOut) {
                element.write(writer);
            }
            writer.endTag(env, "Header");
        }
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /**
     * parser is namespace aware and not yet started. Either envelope namespace is accepted.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        String envNamespace = parser.getNamespace();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.END_TAG) {
                    bodyIn = null;
                } else if ("Fault".equals(parser.getName()) && envNamespace.equals(parser.getNamespace())) {
                    bodyIn = readFault(parser);
                } else {
                    bodyIn = parseBody(parser);
                }
                return;
            }
            skip(parser);
        }
        throw new XmlPullParserException("no Body in the SOAP envelope", parser, null);
    }

    protected abstract void writeBody(XmlSerializer writer) throws IOException;

    /**
     * Called on the START_TAG of the element in Body; must consume it up to its END_TAG.
     */
    protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        int depth = parser.getDepth();
        while (next(parser) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.START_TAG && fault.faultstring == null
                    && ("Text".equals(parser.getName()) || "faultstring".equals(parser.getName()))) {
                fault.faultstring = parser.nextText();
            }
        }
        return fault;
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        int event;
        do {
            event = next(parser);
        } while (event != XmlPullParser.END_TAG || parser.getDepth() > depth);
    }

    /**
     * parser.next(), but a document that ends inside an element is an error rather than an
     * endless run of END_DOCUMENT events.
     */
    protected static int next(XmlPullParser parser) throws IOException, XmlPullParserException {
        int event = parser.next();
        if (event == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("unexpected end of the SOAP envelope", parser, null);
        }
        return event;
    }
}
