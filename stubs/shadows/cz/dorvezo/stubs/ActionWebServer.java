package cz.dorvezo.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the web service an action button calls: an HTTP server on 127.0.0.1 that counts
 * the calls to each path and answers each with the request and its count.
 */
public final class ActionWebServer implements AutoCloseable {
    private final HttpServer mServer;
    private final Map<String, Integer> mCalls = new ConcurrentHashMap<>();

    public ActionWebServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            int count = mCalls.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " #" + count).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    /** How many times the path was called. */
    public int getCalls(String path) {
        return mCalls.getOrDefault(path, 0);
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
