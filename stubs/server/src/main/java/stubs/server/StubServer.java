/*
 * Stand-ins for the servers the app talks to, written for this project, in one program on
 * 127.0.0.1: the ShippingDataService SOAP backend (Backend, HTTPS with this machine's key, data in
 * stubs/server/data/backend.xml) and the map servers and downloads (MapStandIns).
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;

/**
 * Starts and stops the stand-ins. From the command line (ports optional, defaults 8012 and 8090):
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.server.StubServer -Dexec.args="8012 8090"}.
 * Tests call {@link #start(int, int)} (port 0 picks a free one), {@link Tls#trustLocalKey()} and
 * {@link #stop()}, and look at what the app sent through {@link #backendState()}.
 */
public final class StubServer {
    public static final int BACKEND_PORT = 8012;
    public static final int MAPS_PORT = 8090;
    public static final File BACKEND_DATA = new File("stubs/server/data/backend.xml");

    private final HttpsServer backend;
    private final HttpServer maps;
    private final Backend backendHandler;

    private StubServer(HttpsServer backend, Backend backendHandler, HttpServer maps) {
        this.backend = backend;
        this.backendHandler = backendHandler;
        this.maps = maps;
    }

    /** Starts the backend (fresh state from its data file) and the map stand-ins. */
    public static StubServer start(int backendPort, int mapsPort) throws IOException, GeneralSecurityException {
        HttpsServer backend = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), backendPort), 0);
        backend.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        int port = backend.getAddress().getPort();
        Backend handler = new Backend(new BackendState(BACKEND_DATA, port));
        backend.createContext(Backend.PATH, handler);
        backend.start();
        HttpServer maps;
        try {
            maps = MapStandIns.start(mapsPort);
        } catch (RuntimeException e) {
            backend.stop(0);
            throw e;
        }
        return new StubServer(backend, handler, maps);
    }

    public int backendPort() {
        return backend.getAddress().getPort();
    }

    public int mapsPort() {
        return maps.getAddress().getPort();
    }

    /** The backend's state: its data and what the app sent. Read it inside synchronized (state). */
    public BackendState backendState() {
        return backendHandler.state();
    }

    public void stop() {
        backend.stop(0);
        maps.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int backendPort = args.length > 0 ? Integer.parseInt(args[0]) : BACKEND_PORT;
        int mapsPort = args.length > 1 ? Integer.parseInt(args[1]) : MAPS_PORT;
        StubServer server = start(backendPort, mapsPort);
        System.out.println("Stand-in servers (not the real ones) on 127.0.0.1:");
        System.out.println("  ShippingDataService backend: https://127.0.0.1:" + server.backendPort() + Backend.PATH
                + " (data " + BACKEND_DATA.getPath() + ", key " + Tls.KEYSTORE.getPath() + ")");
        System.out.println("  maps, routing, geocoding, downloads: http://127.0.0.1:" + server.mapsPort() + "/");
        System.out.println("Stop with Ctrl+C.");
    }
}
