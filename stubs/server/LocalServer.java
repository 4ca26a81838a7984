/*
 * start returns at once when a server already exists, so every test may call it, and the one
 * server stays up for the whole JVM. An empty reply is sent with length -1, which means it has no
 * body.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the servers that the app talks to, on loopback port 8090 only: the speed server of
 * com.tools.speedlib (GET /speed gives 1 MiB, POST /speed takes the body) and the app maker's config
 * server (GET /config answers stubs/config.json, read from the project folder).
 */
public class LocalServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8090), 0);
        server.createContext("/speed", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                send(exchange, new byte["GET".equals(exchange.getRequestMethod()) ? 1 << 20 : 0]);
            }
        });
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, Files.readAllBytes(Paths.get("stubs/config.json")));
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
