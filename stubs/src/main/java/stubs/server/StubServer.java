/*
 * Stand-in for the servers that the app and its payment plug-ins talk to. Every host name that the
 * code uses resolves to 127.0.0.1 (stubs/hosts), so one HTTP server on 127.0.0.1:80 serves them all,
 * each area's stand-in under its own paths, but for the card payment service, which is spoken to
 * over TLS: an HTTPS server on 127.0.0.1:443 serves it with the test certificate of m.pay.example
 * (stubs/tls/server.p12; the test JVM trusts stubs/tls/trust.p12). Tests start both in-process; the
 * README's start command starts them too.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per process; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Executor executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        tls.setExecutor(executor);
        CardPayServer.register(tls);
        tls.start();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        s.setExecutor(executor);
        FeedbackServer.register(s);
        UpompServer.register(s);
        AppServer.register(s);
        GeoServer.register(s);
        s.start();
        server = s;
    }

    private static SSLContext serverContext() throws IOException {
        try (InputStream in = new FileInputStream("stubs/tls/server.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stubpass".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubpass".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in servers on 127.0.0.1:80 and 127.0.0.1:443");
    }
}
