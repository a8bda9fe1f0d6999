/*
 * Part of the stand-ins for the app's servers, written for this project: the TLS key of this
 * machine, made with the JDK's keytool, and the trust of it for the JVMs that call the stand-ins.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A self-signed key for 127.0.0.1 and localhost in target/stub-server/keystore.p12 (created when
 * absent), the server context over it, and {@link #trustLocalKey()} for the calling side.
 */
public final class Tls {
    public static final File KEYSTORE = new File("target/stub-server/keystore.p12");
    /** The trust store holding only the certificate of the key. */
    public static final File TRUSTSTORE = new File("target/stub-server/truststore.p12");
    public static final String PASSWORD = "stubserver";
    private static final String ALIAS = "stub-server";
    /** The JDK's own TLS, also where a test runner has put another provider first. */
    private static final String PROVIDER = "SunJSSE";

    private Tls() {
    }

    /** The server-side context over the machine's key. */
    public static synchronized SSLContext serverContext() throws IOException, GeneralSecurityException {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(load(ensureKey()), PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", PROVIDER);
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Makes this JVM trust the stand-ins' certificate (and only it): sets javax.net.ssl.trustStore
     * for contexts made later and installs a default SSLContext and HttpsURLConnection factory
     * over it for those made already. Call before the first HTTPS call of the app or a test.
     */
    public static synchronized void trustLocalKey() throws IOException, GeneralSecurityException {
        ensureKey();
        System.setProperty("javax.net.ssl.trustStore", TRUSTSTORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(load(TRUSTSTORE));
        SSLContext context = SSLContext.getInstance("TLS", PROVIDER);
        context.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** Creates the key pair (keytool) and the trust store beside it when either is absent. */
    private static File ensureKey() throws IOException, GeneralSecurityException {
        if (!KEYSTORE.exists()) {
            KEYSTORE.getParentFile().mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", KEYSTORE.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            byte[] output = Soap.readAll(process.getInputStream());
            try {
                if (process.waitFor() != 0)
                    throw new IOException("keytool failed: " + new String(output));
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            TRUSTSTORE.delete();
        }
        if (!TRUSTSTORE.exists()) {
            Certificate certificate = load(KEYSTORE).getCertificate(ALIAS);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry(ALIAS, certificate);
            try (OutputStream out = new FileOutputStream(TRUSTSTORE)) {
                trust.store(out, PASSWORD.toCharArray());
            }
        }
        return KEYSTORE;
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }
}
