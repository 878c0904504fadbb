package cz.dorvezo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the theme server a provisioning names, which can't be had: serves theme zips on
 * 127.0.0.1 over HTTP, or HTTPS with a self-signed certificate (theme-server.p12) that the system
 * doesn't trust. Started by the test that needs it.
 */
public final class ThemeServer implements AutoCloseable {
    private static final char[] PASSWORD = "themeserver".toCharArray();

    private final HttpServer mServer;
    private final Map<String, byte[]> mThemes = new ConcurrentHashMap<>();

    public ThemeServer(boolean https) throws IOException, GeneralSecurityException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        if (https) {
            HttpsServer server = HttpsServer.create(address, 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            mServer = server;
        } else {
            mServer = HttpServer.create(address, 0);
        }
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Packs the theme's files (name to text) into a zip served at the path; returns its URL. */
    public String addTheme(String path, Map<String, String> files) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // Adding a theme at a path that is already in use replaces the zip served there.
        mThemes.put(path, zip.toByteArray());
        return url(path);
    }

    public String url(String path) {
        String scheme = mServer instanceof HttpsServer ? "https" : "http";
        return scheme + "://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // Only the URI's path is matched, so a query string is ignored; a path that was never
        // added answers 404.
        byte[] theme = mThemes.get(exchange.getRequestURI().getPath());
        if (theme == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, theme.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(theme);
            }
        }
        exchange.close();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // theme-server.p12 is loaded from the classpath beside this class, and PASSWORD unlocks
        // both the store and its key.
        try (InputStream in = ThemeServer.class.getResourceAsStream("theme-server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
