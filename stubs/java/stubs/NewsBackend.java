/*
 * Stand-in for the maker's news backend, which dk.meltatec.appoverview.AppOverview downloads
 * from: a small HTTP server on this machine that answers GET on the address of the app's setting
 * appoverview_backend_url with the news list of a JSON data file (stubs/news.json).
 * Alone: java stubs/java/stubs/NewsBackend.java http://127.0.0.1:8089/news stubs/news.json
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsBackend {
    private final HttpServer server;
    /** How many news lists it has served */
    public final AtomicInteger requests = new AtomicInteger();

    public NewsBackend(String address, Path data) throws IOException {
        URI uri = URI.create(address);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            byte[] body = Files.readAllBytes(data);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            requests.incrementAndGet();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new NewsBackend(args[0], Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " at " + args[0]);
    }
}
