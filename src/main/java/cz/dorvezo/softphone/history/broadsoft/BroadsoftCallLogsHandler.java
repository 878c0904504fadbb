/*
 * Reads and deletes the remote call logs over HTTP at the URL taken from the account's settings.
 * Each request runs on a new thread and hands its outcome to a callback posted on the main
 * handler. getCallLogs picks a path from the type, parses the XML body and walks it with collect,
 * which tags each entry with the type that typeOf derives from its enclosing element's name, then
 * sorts the entries newest first. deleteCallLog addresses one entry by type and URL-encoded id and
 * counts any 2xx status as success. Both requests go through open, which joins mUrl with a path
 * and sets the timeouts.
 */
package cz.dorvezo.softphone.history.broadsoft;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.softphone.history.broadsoft.data.CallLogEntry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads and deletes the user's logs on the BroadSoft call log service that the account's
 * provisioning names: its {@link #URL_SETTING} setting is the URL of the user's CallLogs directory.
 * GET on it answers every log, GET on .../Placed (Received, Missed) the logs of one type, as
 * {@code callLogsEntry} elements (callLogId, name, phoneNumber, time) within an element named by
 * their type; DELETE on .../Type/callLogId deletes one. Each request runs on its own thread and
 * answers on the main thread.
 */
public class BroadsoftCallLogsHandler {
    /** The account setting naming the service. */
    public static final String URL_SETTING = "broadsoftCallLogsUrl";
    private static final Log LOG = new Log(BroadsoftCallLogsHandler.class);

    /**
     * Read once in the constructor. If the setting is absent this is null, so open builds a URL
     * string beginning "null", which fails with an IOException and is reported as failure.
     */
    private final String mUrl;

    public BroadsoftCallLogsHandler(Xml account) {
        mUrl = account.getChildValue(URL_SETTING);
    }

    /** Whether the default account's provisioning names a call log service. */
    public static boolean isAvailable() {
        AccountXml account = Instance.Registration.getDefaultAccount();
        return account != null && account.getString(URL_SETTING) != null;
    }

    public void getCallLogs(CallLogEntry.Type type, BroadsoftCallLogsCallback callback) {
        new Thread(() -> {
            List<CallLogEntry> entries = new ArrayList<>();
            boolean success = false;
            try {
                // Any maps to the directory itself. Other types append their enum name, e.g.
                // Missed gives mUrl + "/Missed".
                HttpURLConnection connection = open(type == CallLogEntry.Type.Any ? "" : "/" + type.name());
                Xml logs = Xml.parse(connection.getInputStream());
                // A null parse result leaves success false and the list empty, so the callback
                // gets an empty array and false.
                if (logs != null) {
                    // The root's name sets the type for entries directly under it. A root named
                    // "missed" tags them Missed, while an unrecognised root name tags them Any.
                    collect(logs, typeOf(logs.getName()), entries);
                    success = true;
                }
            } catch (IOException | ParseException e) {
                LOG.error("Failed to get the call logs: %s", e);
                // Entries gathered before a failing entry are dropped, so a failed fetch never
                // delivers a partial list.
                entries.clear();
            }
            // Arguments are compared as b against a, so the latest timestamp comes first. This
            // also runs on the empty list left by a failure.
            entries.sort((a, b) -> b.timestamp.compareTo(a.timestamp));
            // The lambda below needs an effectively final copy of the flag.
            boolean result = success;
            AndroidUtil.handler.post(() -> callback.onGetCallLogs(entries.toArray(new CallLogEntry[0]), result));
        }).start();
    }

    public void deleteCallLog(String id, CallLogEntry.Type type, BroadsoftCallLogsCallback callback) {
        new Thread(() -> {
            boolean success = false;
            try {
                // The id is form-encoded, e.g. "a b" becomes "a+b", giving the path "/Missed/a+b"
                // for a missed entry.
                HttpURLConnection connection = open("/" + type.name() + "/" + URLEncoder.encode(id, "UTF-8"));
                connection.setRequestMethod("DELETE");
                // getResponseCode sends the request. Integer division keeps the hundreds digit, so
                // 204 gives 2 (success) and 404 gives 4 (failure).
                success = connection.getResponseCode() / 100 == 2;
            } catch (IOException e) {
                LOG.error("Failed to delete the call log %s: %s", id, e);
            }
            boolean result = success;
            AndroidUtil.handler.post(() -> callback.onDeleteCallLogs(result));
        }).start();
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl + path).openConnection();
        // Ten-second limits on connecting and on each read make a stalled server end the thread
        // with an IOException, which is reported as failure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** The entries within the element and its children; an entry's type is its enclosing element's. */
    private static void collect(Xml xml, CallLogEntry.Type type, List<CallLogEntry> entries) throws ParseException {
        for (Xml child : xml.getChildren()) {
            if (!"callLogsEntry".equals(child.getName())) {
                // Any other element is recursed into with the type derived from its own name, not
                // its parent's. An entry under a wrapper with an unrecognised name is therefore
                // tagged Any.
                collect(child, typeOf(child.getName()), entries);
                continue;
            }
            // A missing number becomes "", so phoneNumber is never null.
            String number = child.getChildValue("phoneNumber") == null ? "" : child.getChildValue("phoneNumber");
            String name = child.getChildValue("name");
            // A missing or empty name falls back to the number. The time must carry milliseconds
            // and an ISO offset such as +01:00 or Z; a time that does not parse throws
            // ParseException and fails the whole fetch.
            entries.add(new CallLogEntry(child.getChildValue("callLogId"), type, name == null || name.isEmpty() ? number : name, number,
                    Timestamp.fromDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(child.getChildValue("time")))));
        }
    }

    /**
     * Matches enum names ignoring case, so "received" gives Received. Null or any unknown name
     * gives Any.
     */
    private static CallLogEntry.Type typeOf(String name) {
        for (CallLogEntry.Type type : CallLogEntry.Type.values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return CallLogEntry.Type.Any;
    }
}
