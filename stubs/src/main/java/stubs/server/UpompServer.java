/*
 * Stand-in for the billing and sign-in server of the bank-card plug-in (com.unionpay.upomp.yidatec),
 * which the plug-in reaches at the address of its setting "upomp.server" (e.g.
 * http://127.0.0.1/upomp/). It refuses every request, so nothing is paid, bound or signed in.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

public final class UpompServer {
    private UpompServer() {
    }

    public static void register(HttpServer server) {
        server.createContext("/upomp/", UpompServer::refuse);
    }

    private static void refuse(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.sendResponseHeaders(403, -1);
        ex.close();
    }
}
