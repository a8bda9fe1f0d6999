package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for ksoap2-android's HttpTransportSE, written for this project: only the members the
 * app calls. call() writes the envelope as UTF-8 XML, POSTs it to url with HttpURLConnection (an
 * https url uses the JVM's default SSL socket factory and trust store) and reads the reply into
 * envelope.bodyIn. SOAP 1.2 sends the action in the Content-Type, SOAP 1.1 in a SOAPAction header;
 * the given headers are set after these and replace them. A reply is gunzipped when its
 * Content-Encoding is gzip or its Content-Type is application/x-gzip. I/O errors, including
 * SocketTimeoutException, are thrown; a SOAP fault is not thrown but left in bodyIn. The wire
 * format is described in /work/tools/WIRE.md.
 */
public class HttpTransportSE {

    protected final String url;
    /** Connect and read timeout in milliseconds. */
    protected final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null, null);
    }

    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException, XmlPullParserException {
        call(soapAction, envelope, headers, null);
    }

    /**
     * When outputFile is not null the reply, after any gunzip, is also saved there.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers, File outputFile)
            throws IOException, XmlPullParserException {
        byte[] request = encodeRequest(createRequestData(envelope));

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            setRequestHeaders(connection, soapAction, envelope);
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            String encoding = connection.getContentEncoding();
            String contentType = connection.getContentType();
            if (reply.length > 0 && ("gzip".equalsIgnoreCase(encoding)
                    || (contentType != null && contentType.toLowerCase().startsWith("application/x-gzip")))) {
                reply = readAll(new GZIPInputStream(new ByteArrayInputStream(reply)));
            }
            if (outputFile != null) {
                FileOutputStream file = new FileOutputStream(outputFile);
                file.write(reply);
                file.close();
            }
            parseResponse(envelope, reply, status);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sets Content-Type (and SOAPAction for SOAP 1.1) for the envelope's version.
     */
    protected void setRequestHeaders(HttpURLConnection connection, String soapAction, SoapEnvelope envelope) {
        if (envelope.version == SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        }
    }

    /**
     * The bytes put on the wire for the serialized envelope; unchanged here.
     */
    protected byte[] encodeRequest(byte[] xml) throws IOException {
        return xml;
    }

    private static byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(out, "UTF-8");
        writer.startDocument("UTF-8", null);
        envelope.write(writer);
        writer.endDocument();
        writer.flush();
        return out.toByteArray();
    }

    /**
     * An empty reply leaves bodyIn null. A status of 400 or more is an IOException unless its body
     * is a SOAP fault.
     */
    private static void parseResponse(SoapEnvelope envelope, byte[] reply, int status) throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        try {
            if (reply.length > 0) {
                KXmlParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(new ByteArrayInputStream(reply), null);
                envelope.parse(parser);
            }
        } catch (XmlPullParserException e) {
            if (status < 400) {
                throw e;
            }
        }
        if (status >= 400 && !(envelope.bodyIn instanceof SoapFault)) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
