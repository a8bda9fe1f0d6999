package ru.kg.mobilest.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPOutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpsTransportSE;

/**
 * HTTPS transport that sends the envelope gzipped, used by ShippingDataService whenever a header
 * list is passed (ZipSender always passes Content-Type: application/x-gzip). The body is the gzip
 * of the UTF-8 envelope with Content-Type application/x-gzip, so the SOAP action travels in a
 * quoted SOAPAction header instead of the Content-Type; Accept-Encoding asks for a gzip reply,
 * which the base transport unpacks. Headers from the list are set afterwards and replace these.
 */
public class GzipHttpTransportSE extends HttpsTransportSE {

    public GzipHttpTransportSE(String host, int port, String file, int timeout) {
        super(host, port, file, timeout);
    }

    @Override
    protected void setRequestHeaders(HttpURLConnection connection, String soapAction, SoapEnvelope envelope) {
        connection.setRequestProperty("Content-Type", "application/x-gzip");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setRequestProperty("Accept-Encoding", "gzip");
    }

    @Override
    protected byte[] encodeRequest(byte[] xml) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(xml);
        gzip.close();
        return out.toByteArray();
    }
}
