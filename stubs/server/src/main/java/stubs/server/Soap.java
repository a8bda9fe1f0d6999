/*
 * Part of the stand-in for the app's ShippingDataService backend, written for this project: the
 * SOAP 1.2 envelopes as the app's client writes and reads them (see /work/tools/WIRE.md).
 */
package stubs.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a request envelope into its operation, parameters and WS-Security credentials, and writes
 * answer and fault envelopes.
 */
class Soap {
    static final String NAMESPACE = "http://www.company.example/";
    private static final String ENVELOPE_NS = "http://www.w3.org/2003/05/soap-envelope";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /** A request: the operation element's local name, its parameters and the header values. */
    static class Request {
        String operation;
        Rec params;
        String username;
        String password;
        String action;
    }

    /** A failure answered to the client as a SOAP fault. */
    static class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final boolean senderFault;

        Fault(String message) {
            this(message, true);
        }

        Fault(String message, boolean senderFault) {
            super(message);
            this.senderFault = senderFault;
        }
    }

    /**
     * Parses an envelope. Prefixes are not resolved: elements are matched by local name, because
     * the app writes its header credentials as the literal names n0:Username and n0:Password.
     */
    static Request read(byte[] body) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            throw new Fault("Malformed request: " + e.getMessage());
        }
        Element envelope = doc.getDocumentElement();
        if (!Rec.localName(envelope).equals("Envelope"))
            throw new Fault("Not a SOAP envelope");
        Request request = new Request();
        Element header = firstChild(envelope, "Header");
        if (header != null) {
            request.username = descendantText(header, "Username");
            request.password = descendantText(header, "Password");
            request.action = descendantText(header, "Action");
        }
        Element body1 = firstChild(envelope, "Body");
        Element operation = body1 == null ? null : firstChild(body1, null);
        if (operation == null)
            throw new Fault("The SOAP body holds no operation");
        request.operation = Rec.localName(operation);
        request.params = Rec.fromRequest(operation);
        return request;
    }

    /**
     * The answer envelope: {@code <OpResponse xmlns="http://www.company.example/">} holding the
     * result. The result is a nested object (its name is OpResult), a text result (written as the
     * field OpResult) or null for operations whose answer the client does not read.
     */
    static String answer(String operation, Rec result, String textResult) {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<s:Envelope xmlns:s=\"").append(ENVELOPE_NS).append("\" xmlns:i=\"").append(XSI_NS).append("\"><s:Body>");
        Rec response = new Rec(operation + "Response");
        if (result != null)
            response.add(result);
        if (textResult != null)
            response.set(operation + "Result", textResult);
        out.append('<').append(response.name).append(" xmlns=\"").append(NAMESPACE).append("\">");
        response.writeContent(out);
        out.append("</").append(response.name).append('>');
        out.append("</s:Body></s:Envelope>");
        return out.toString();
    }

    /** A SOAP 1.2 fault envelope, to be sent with HTTP 500. */
    static String fault(Fault fault) {
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<s:Envelope xmlns:s=\"").append(ENVELOPE_NS).append("\"><s:Body><s:Fault><s:Code><s:Value>");
        out.append(fault.senderFault ? "s:Sender" : "s:Receiver");
        out.append("</s:Value></s:Code><s:Reason><s:Text xml:lang=\"ru\">");
        Rec.escape(String.valueOf(fault.getMessage()), out);
        out.append("</s:Text></s:Reason></s:Fault></s:Body></s:Envelope>");
        return out.toString();
    }

    static boolean isGzip(byte[] data) {
        return data.length > 1 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b;
    }

    static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAll(in);
        }
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    /** The first child element with that local name, or the first child element at all. */
    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || Rec.localName(n).equals(localName)))
                return (Element) n;
        return null;
    }

    private static String descendantText(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            if (Rec.localName(n).equals(localName))
                return n.getTextContent().trim();
            String inner = descendantText((Element) n, localName);
            if (inner != null)
                return inner;
        }
        return null;
    }
}
