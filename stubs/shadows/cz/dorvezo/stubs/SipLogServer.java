package cz.dorvezo.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the server the SIP log is posted to: an HTTP server on 127.0.0.1 that stores each
 * plain-text body posted to it and answers 200; anything else gets 405.
 */
public class SipLogServer implements AutoCloseable {
    private final HttpServer mServer;
    /** The bodies received, each with its User-Agent: "agent\nbody". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public SipLogServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    received.add(exchange.getRequestHeaders().getFirst("User-Agent") + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_METHOD, -1);
            }
            exchange.close();
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/upload";
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
