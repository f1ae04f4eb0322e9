/*
 * Stand-in for the servers that the app and its payment plug-ins talk to. Every host name that the
 * code uses resolves to 127.0.0.1 (stubs/hosts), so one HTTP server on 127.0.0.1:80 serves them all,
 * each area's stand-in under its own paths. Tests start it in-process; the README's start command
 * starts it too.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StubServer {
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        CardPayServer.register(s);
        FeedbackServer.register(s);
        UpompServer.register(s);
        AppServer.register(s);
        GeoServer.register(s);
        s.start();
        server = s;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in servers on 127.0.0.1:80");
    }
}
