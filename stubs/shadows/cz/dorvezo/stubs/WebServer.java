package cz.dorvezo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the web servers the browser and the downloads reach: a small HTTP server on
 * 127.0.0.1, started by a test, that serves the files it is given and answers 404 for others.
 */
public final class WebServer implements AutoCloseable {
    private final HttpServer mServer;
    private final Map<String, Object[]> mFiles = new ConcurrentHashMap<>();

    public WebServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Serves the file at the path; returns its URL. */
    public String put(String path, String contentType, byte[] body) {
        mFiles.put(path, new Object[]{contentType, body});
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object[] file = mFiles.get(exchange.getRequestURI().getPath());
        byte[] body = file == null ? "Not found".getBytes() : (byte[]) file[1];
        exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : (String) file[0]);
        exchange.sendResponseHeaders(file == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
