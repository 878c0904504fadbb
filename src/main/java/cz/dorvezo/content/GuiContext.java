/*
 * Collects the app's settings as preference keys, each pairing a name in the engine's preferences
 * with a default. It also has a few helpers that ask the platform or the engine for values: the
 * user agent, the event history backup and the path of downloaded files. The object is reached
 * through the static instance(), which points at the most recently constructed one; callers read
 * and write each setting through its Key.
 */
package cz.dorvezo.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.app.Application;
import cz.dorvezo.libsoftphone.preferences.Preferences.Key;

import java.io.File;

/** The app's settings, each a key in the engine's preferences. */
public class GuiContext {
    /**
     * Set by every constructor call, so it always holds the newest GuiContext; instance() returns
     * null until one has been built.
     */
    private static GuiContext sInstance;

    /** Whether the device's integrity is checked after start. */
    public final Key<Boolean> detectJailbreak = new Key<>("detectJailbreak", false);
    /** "managed", "bestEffort" or "none": how calls are integrated with the system's Telecom. */
    public final Key<String> callIntegrationMode = new Key<>("callIntegrationMode", "none");

    /** Whether the user has accepted the licence agreement the initial screen asks for. */
    public final Key<Boolean> eulaAccepted = new Key<>("eulaAccepted", false);
    /** Whether web callbacks are answered automatically; on only while ANSWER_PHONE_CALLS is granted. */
    public final Key<Boolean> webCallbackAutoAnswer = new Key<>("webCallbackAutoAnswer", false);
    /** Where users are told to write when something fails. */
    public final Key<String> supportEmail = new Key<>("supportEmail", "");
    /** Where the SIP log is sent; empty keeps the built-in URL. */
    public final Key<String> sipLogUploadUrl = new Key<>("sipLogUploadUrl", "");
    /** The security suites disabled for SDES, DTLS and TLS, and the TLS curves; each name followed by a comma. */
    public final Key<String> sdesDisabledCipherSuites = new Key<>("sdesDisabledCipherSuites", "");
    public final Key<String> dtlsDisabledCipherSuites = new Key<>("dtlsDisabledCipherSuites", "");
    public final Key<String> tlsDisabledCipherSuites = new Key<>("tlsDisabledCipherSuites", "");
    public final Key<String> tlsDisabledNamedEllipticCurves = new Key<>("tlsDisabledNamedEllipticCurves", "");
    /** Calls forwarded to the number, for accounts that don't forward themselves. */
    public final Key<Boolean> forwardingEnabled = new Key<>("forwardingEnabled", false);
    public final Key<String> forwardingNumber = new Key<>("forwardingNumber", "");
    /** "push" or "keepAwake": how accounts on "auto" receive incoming calls. */
    public final Key<String> incomingCallsMode = new Key<>("incomingCallsMode", "keepAwake");
    public final Key<Boolean> pushNotificationsEnabled = new Key<>("pushNotificationsEnabled", false);
    /** How many accounts may be set up. */
    public final Key<Integer> maxAccounts = new Key<>("maxAccounts", 1);

    protected GuiContext() {
        sInstance = this;
    }

    public static GuiContext instance() {
        return sInstance;
    }

    /** The app's name and version, and the system's, as the app names itself to servers. */
    public String getUserAgent() {
        Context context = AndroidUtil.getApplicationContext();
        String version;
        try {
            // The version comes from the package manager's record of this package; if that lookup
            // fails the version is left empty.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // Example: app name A, version 2.1 and Android release 14 give "A/2.1 (Android 14)"; with
        // the lookup failed it becomes "A/ (Android 14)".
        return String.format("%s/%s (Android %s)", context.getString(R.string.app_name), version, Build.VERSION.RELEASE);
    }

    /** The engine's backup of the event history, or null when there is none. */
    public String getEventHistoryBackupFilePath() {
        File backup = Instance.EventHistory.getBackupFile();
        // isFile is false both when the backup is missing and when the path is a directory, and
        // either case yields null.
        return backup.isFile() ? backup.getPath() : null;
    }

    /** Replaces the event history by its backup; whether it could. */
    public boolean restoreEventHistory() {
        // Returns the engine's result unchanged; nothing here checks beforehand that a backup
        // exists.
        return Instance.EventHistory.restoreBackup();
    }

    /** Where the engine keeps a file it downloaded, by the file's id and extension. */
    public File pathFromId(String id, String ext) {
        // The file lies in a "downloads" folder under the app data path; id "a1" with ext "png"
        // gives downloads/a1.png, while a null or empty ext gives downloads/a1 with no dot.
        return new File(new File(Application.Path.data(), "downloads"), ext == null || ext.isEmpty() ? id : id + "." + ext);
    }
}
