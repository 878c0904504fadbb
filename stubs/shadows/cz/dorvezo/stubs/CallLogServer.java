package cz.dorvezo.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the BroadSoft call log service an account's provisioning names: an HTTP server on
 * 127.0.0.1 that keeps one user's call logs per type (Placed, Received, Missed). GET /CallLogs
 * answers them all, each type's in an element of its name, GET /CallLogs/Type one type's; DELETE
 * /CallLogs/Type/id deletes a log, 404 when there is no such log.
 */
public final class CallLogServer implements AutoCloseable {
    private final HttpServer mServer;
    private final Map<String, Map<String, String>> mLogs = new LinkedHashMap<>();
    private int mLastId;

    public CallLogServer() throws IOException {
        for (String type : new String[]{"Placed", "Received", "Missed"}) mLogs.put(type, new LinkedHashMap<>());
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/CallLogs", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/"); // "", CallLogs, type, id
            String method = exchange.getRequestMethod();
            int status = HttpURLConnection.HTTP_NOT_FOUND;
            StringBuilder body = new StringBuilder();
            synchronized (this) {
                if ("GET".equals(method) && path.length == 2) {
                    status = HttpURLConnection.HTTP_OK;
                    body.append("<CallLogs>");
                    for (String type : mLogs.keySet()) append(body, type.toLowerCase(Locale.US), type);
                    body.append("</CallLogs>");
                } else if ("GET".equals(method) && path.length == 3 && mLogs.containsKey(path[2])) {
                    status = HttpURLConnection.HTTP_OK;
                    append(body, path[2], path[2]);
                } else if ("DELETE".equals(method) && path.length == 4 && mLogs.containsKey(path[2])) {
                    status = mLogs.get(path[2]).remove(path[3]) != null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND;
                }
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
    }

    private void append(StringBuilder body, String element, String type) {
        body.append('<').append(element).append('>');
        for (String entry : mLogs.get(type).values()) body.append(entry);
        body.append("</").append(element).append('>');
    }

    /** The URL of the user's CallLogs directory. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/CallLogs";
    }

    /** Logs a call of the type (Placed, Received or Missed); returns its id. */
    public synchronized String add(String type, String name, String number, long time) {
        String id = "log" + ++mLastId;
        mLogs.get(type).put(id, "<callLogsEntry><callLogId>" + id + "</callLogId><name>" + name + "</name><phoneNumber>" + number
                + "</phoneNumber><time>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(time)) + "</time></callLogsEntry>");
        return id;
    }

    /** Deletes a log, as the user's other devices do. */
    public synchronized void delete(String type, String id) {
        mLogs.get(type).remove(id);
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
