package cz.dorvezo.libsoftphone;

import android.app.Application;
import android.content.Context;

import android.net.NetworkCapabilities;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.ali.internal.network.NetworkInterfaceManager;
import cz.dorvezo.ali.internal.network.NetworkSnapshot;
import cz.dorvezo.ali.internal.network.NetworkUtil;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.data.DialActionSet;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.EventStore;
import cz.dorvezo.libsoftphone.event.InboundComposingInfo;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.EventFetchResult;
import cz.dorvezo.libsoftphone.event.history.EventPaging;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.libsoftphone.event.history.StreamFetchResult;
import cz.dorvezo.libsoftphone.event.history.StreamQuery;
import cz.dorvezo.libsoftphone.preferences.Preferences;
import cz.dorvezo.libsoftphone.support.Listeners;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine's Java facade. The engine itself can't be had: this keeps its
 * state in memory and in files of the app's data folder (settings, accounts), and holds the
 * servers it talks to, in memory, such as the provisioning service.
 */
public final class Instance {
    /** The engine's settings; null until the engine is loaded. */
    public static Preferences preferences;
    /** The engine's listeners, told of its events. */
    public static final Listeners listeners = new Listeners();
    private static final Log LOG = new Log(Instance.class);

    private static File sDataDir;

    private Instance() {
    }

    /** Loads the engine: its context, settings and accounts. */
    public static void loadLibrary(Application application) {
        AndroidUtil.init(application);
        sDataDir = application.getDir("data", Context.MODE_PRIVATE);
        preferences = new Preferences(new File(sDataDir, "settings.xml"));
        Registration.load(new File(sDataDir, "accounts.xml"));
        Calls.sCalls.clear();
        Messages.sOnServer.clear();
        Messages.sDeleteRequests.clear();
        Messages.sFetching = false;
        Video.sCurrent = null;
        listeners.clear();
        EventStore.reset(listeners, EventHistory.getFile());
        Network.start();
    }

    /** Asks for the engine's data to be wiped at its next check, {@link #resetIfRequested}. */
    public static void requestReset() {
        write(new File(sDataDir, "reset"), "");
    }

    /**
     * Wipes the engine's data folder, but for the event history's backup, if a reset was requested;
     * returns whether it did.
     */
    public static boolean resetIfRequested() {
        if (!new File(sDataDir, "reset").exists()) return false;
        // The event history the reset replaces is kept as its backup.
        EventHistory.getFile().renameTo(EventHistory.getBackupFile());
        for (File file : sDataDir.listFiles()) if (!file.equals(EventHistory.getBackupFile())) delete(file);
        preferences = new Preferences(new File(sDataDir, "settings.xml"));
        Registration.load(new File(sDataDir, "accounts.xml"));
        EventStore.reset(listeners, EventHistory.getFile());
        return true;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** The accounts the engine registers with. */
    public static final class Registration {
        private static final List<AccountXml> sAccounts = new ArrayList<>();
        private static File sFile;

        private Registration() {
        }

        static void load(File file) {
            sFile = file;
            sAccounts.clear();
            Xml xml = file.exists() ? Xml.parse(read(file)) : null;
            if (xml != null) {
                for (Xml account : xml.getChildren()) sAccounts.add(new AccountXml(account));
            }
        }

        public static int getAccountCount() {
            return sAccounts.size();
        }

        public static AccountXml getAccount(int index) {
            return sAccounts.get(index);
        }

        public static AccountXml getDefaultAccount() {
            return sAccounts.isEmpty() ? null : sAccounts.get(0);
        }

        /** Adds the account or replaces the one with its id; returns the id. */
        public static String saveAccount(AccountXml account) {
            if (account.getId() == null) account.setAttribute("id", "acc" + (sAccounts.size() + 1));
            int index = indexOf(account.getId());
            if (index < 0) sAccounts.add(account); else sAccounts.set(index, account);
            save();
            return account.getId();
        }

        private static int indexOf(String id) {
            for (int i = 0; i < sAccounts.size(); i++) {
                if (id.equals(sAccounts.get(i).getId())) return i;
            }
            return -1;
        }

        public static AccountXml getAccount(String id) {
            int index = id == null ? -1 : indexOf(id);
            return index < 0 ? null : sAccounts.get(index);
        }

        public static String getDefaultAccountId() {
            AccountXml account = getDefaultAccount();
            return account == null ? null : account.getId();
        }

        /** An account is enabled unless its "enabled" setting is 0. */
        public static boolean isAccountEnabled(String id) {
            AccountXml account = getAccount(id);
            return account != null && !"0".equals(account.getString("enabled"));
        }

        public static int[] getEnabledAccountIndexes() {
            return indexes(true);
        }

        public static int[] getDisabledAccountIndexes() {
            return indexes(false);
        }

        public static String[] getEnabledAccounts() {
            int[] indexes = indexes(true);
            String[] ids = new String[indexes.length];
            for (int i = 0; i < ids.length; i++) ids[i] = sAccounts.get(indexes[i]).getId();
            return ids;
        }

        /** Whether the account's Do Not Disturb ("dnd" setting) is on. */
        public static boolean isDndActive(String id) {
            AccountXml account = getAccount(id);
            return account != null && "1".equals(account.getString("dnd"));
        }

        private static int[] indexes(boolean enabled) {
            List<Integer> found = new ArrayList<>();
            for (int i = 0; i < sAccounts.size(); i++) {
                if (isAccountEnabled(sAccounts.get(i).getId()) == enabled) found.add(i);
            }
            int[] indexes = new int[found.size()];
            for (int i = 0; i < indexes.length; i++) indexes[i] = found.get(i);
            return indexes;
        }

        private static void save() {
            Xml xml = new Xml("accounts");
            for (AccountXml account : sAccounts) xml.addChild(account);
            write(sFile, xml.toString());
        }
    }

    /** The security suites the engine's SRTP (SDES, DTLS) and TLS support, comma-separated. */
    public static final class Security {
        private Security() {
        }

        public static final class SDES {
            public static String getAllCipherSuites() {
                return "AES_256_CM_HMAC_SHA1_80,AES_256_CM_HMAC_SHA1_32,AES_CM_128_HMAC_SHA1_80,AES_CM_128_HMAC_SHA1_32";
            }
        }

        public static final class DTLS {
            public static String getAllCipherSuites() {
                return "SRTP_AEAD_AES_256_GCM,SRTP_AEAD_AES_128_GCM,SRTP_AES128_CM_SHA1_80,SRTP_AES128_CM_SHA1_32";
            }
        }

        /** The engine's TLS is the platform's: its supported suites. */
        public static final class TLS {
            public static String getAllCipherSuites() {
                return String.join(",", ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault()).getSupportedCipherSuites());
            }

            public static String getAllNamedEllipticCurves() {
                return "x25519,secp256r1,secp384r1,secp521r1";
            }
        }
    }

    /**
     * The engine's event history file (EventStore's) and the backup of it that the engine keeps:
     * the history a reset replaces.
     */
    public static final class EventHistory {
        private EventHistory() {
        }

        public static File getFile() {
            return new File(sDataDir, "events.db");
        }

        public static File getBackupFile() {
            return new File(sDataDir, "events.db.backup");
        }

        /** Replaces the event history by its backup; false when there is none or it can't be read. */
        public static boolean restoreBackup() {
            try {
                java.nio.file.Files.copy(getBackupFile().toPath(), getFile().toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * The web sign-in service: a web page shows a QR code, the app hands the code's URL to the
     * engine, which signs the page in with the default account. It can't be had: this one, in
     * memory, knows the codes its pages show ({@link #addCode}); each signs in once.
     */
    public static final class WebAuthentication {
        private static final java.util.Set<String> sCodes = new java.util.HashSet<>();

        private WebAuthentication() {
        }

        public interface Listener {
            /** Empty error on success. */
            void onAuthenticated(String error);
        }

        /** A web page shows the code. */
        public static void addCode(String authUrl) {
            sCodes.add(authUrl);
        }

        /** Signs the page of the code in; the answer comes on the main thread. */
        public static cz.dorvezo.ali.Handle authenticate(String authUrl, Listener listener) {
            String error = Registration.getDefaultAccount() == null ? "No account to sign in with"
                    : sCodes.remove(authUrl) ? "" : "Unknown or expired code";
            AndroidUtil.handler.post(() -> listener.onAuthenticated(error));
            return new cz.dorvezo.ali.Handle();
        }
    }

    /**
     * The provisioning service the engine downloads an app's provisioning from. It can't be had:
     * this one, in memory, knows the accounts given to {@link #addAccount}, answers their
     * provisioning and refuses wrong credentials.
     */
    public static final class Provisioning {
        private static final Map<String, String[]> sAccounts = new HashMap<>();

        private Provisioning() {
        }

        public interface Listener {
            void onProvisioningDownloaded(Xml provisioning, Xml globalProvisioning);

            void onProvisioningFailed(String error);
        }

        /** Makes the service know a cloud id, its password and the provisioning it answers. */
        public static void addAccount(String cloudId, String password, String provisioningXml) {
            sAccounts.put(cloudId, new String[]{password, provisioningXml});
        }

        /** Downloads the provisioning again with the default account's cloud credentials. */
        public static void reprovision(Listener listener) {
            AccountXml account = Registration.getDefaultAccount();
            download(account == null ? "" : account.getString("cloud_username"),
                    account == null ? "" : account.getString("cloud_password"), listener);
        }

        /** Downloads a provisioning; the answer comes on the main thread. */
        public static void download(String cloudId, String password, Listener listener) {
            String[] account = sAccounts.get(cloudId);
            AndroidUtil.handler.post(() -> {
                if (account == null || !account[0].equals(password)) {
                    listener.onProvisioningFailed("Invalid cloud ID or password");
                } else {
                    Xml provisioning = Xml.parse(account[1]);
                    provisioning.setAttribute("code", cloudId);
                    // Each account carries the cloud credentials it was provisioned with, under a
                    // stable id, so that a provisioning downloaded again replaces it.
                    int index = 0;
                    for (Xml child : provisioning.getChildren()) {
                        if (!"account".equals(child.getName())) continue;
                        if (child.getAttribute("id") == null) child.setAttribute("id", "acc" + ++index);
                        child.setChildValue("cloud_username", cloudId);
                        child.setChildValue("cloud_password", password);
                    }
                    listener.onProvisioningDownloaded(provisioning, new Xml("global"));
                }
            });
        }
    }

    /** The campaign tracking URL of the app's install, handed on by the app (CampaignUtil). */
    private static String sCampaignTrackingUrl;

    public static void setCampaignTrackingUrl(String url) {
        sCampaignTrackingUrl = url;
    }

    public static String getCampaignTrackingUrl() {
        return sCampaignTrackingUrl;
    }

    /**
     * The engine's calls. Without a SIP network the stand-in's calls go no further than the state
     * they are set to; a call placed from the app is recorded in the event history at once.
     */
    public static final class Calls {
        private static final List<cz.dorvezo.libsoftphone.data.Call> sCalls = new ArrayList<>();

        private Calls() {
        }

        /** Calls the address from the account (the default one when null), as place(String) does; returns the call's event id. */
        public static long place(String accountId, String uri, DialActionSet dialActions) {
            if (accountId == null && Registration.getDefaultAccount() != null) accountId = Registration.getDefaultAccount().getId();
            place(uri);
            return Events.add(new CallEvent(Timestamp.now(), Event.DIRECTION_OUTGOING, CallEvent.RESULT_PLACED, accountId,
                    new RemoteUser(uri, null), 0, null, false));
        }

        /** Places a call to the address: it joins the calls, trying, and the listeners are told as of each state it takes. */
        public static cz.dorvezo.libsoftphone.data.Call place(String remoteUri) {
            cz.dorvezo.libsoftphone.data.Call call = new cz.dorvezo.libsoftphone.data.Call(remoteUri);
            sCalls.add(call);
            call.setState(cz.dorvezo.libsoftphone.data.Call.State.Trying);
            return call;
        }

        public static List<cz.dorvezo.libsoftphone.data.Call> list() {
            return new ArrayList<>(sCalls);
        }

        /** The number of calls that haven't ended. */
        public static int getNonTerminalCount() {
            int count = 0;
            for (cz.dorvezo.libsoftphone.data.Call call : sCalls) if (!call.getState().isTerminal()) count++;
            return count;
        }

        /** The calls by conference; without a SIP network no calls are joined, so each call is one. */
        public static final class Conferences {
            private Conferences() {
            }

            public static List<List<cz.dorvezo.libsoftphone.data.Call>> list() {
                List<List<cz.dorvezo.libsoftphone.data.Call>> conferences = new ArrayList<>();
                for (cz.dorvezo.libsoftphone.data.Call call : sCalls) conferences.add(java.util.Collections.singletonList(call));
                return conferences;
            }
        }
    }

    /** The camera that video calls send from, among the device's cameras. */
    public static final class Video {
        private static cz.dorvezo.libsoftphone.data.CameraInfo sCurrent;

        private Video() {
        }

        /** The device's cameras, by the platform's camera service. */
        public static List<cz.dorvezo.libsoftphone.data.CameraInfo> getCameras() {
            List<cz.dorvezo.libsoftphone.data.CameraInfo> cameras = new ArrayList<>();
            android.hardware.camera2.CameraManager manager = AndroidUtil.getSystemService(android.hardware.camera2.CameraManager.class);
            try {
                for (String id : manager.getCameraIdList()) {
                    Integer facing = manager.getCameraCharacteristics(id).get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);
                    cameras.add(new cz.dorvezo.libsoftphone.data.CameraInfo(id,
                            facing == null ? cz.dorvezo.libsoftphone.data.CameraInfo.Position.Unknown
                                    : facing == android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT ? cz.dorvezo.libsoftphone.data.CameraInfo.Position.Front
                                    : facing == android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK ? cz.dorvezo.libsoftphone.data.CameraInfo.Position.Back
                                    : cz.dorvezo.libsoftphone.data.CameraInfo.Position.Unknown));
                }
            } catch (android.hardware.camera2.CameraAccessException e) {
                // No camera can be used.
            }
            return cameras;
        }

        /** The camera video is sent from, null when none is. */
        public static cz.dorvezo.libsoftphone.data.CameraInfo getCurrentCamera() {
            return sCurrent;
        }

        /** Sends video from the first camera at the position; Unknown, or a position no camera has, sends none. */
        public static void switchCamera(cz.dorvezo.libsoftphone.data.CameraInfo.Position position) {
            sCurrent = null;
            for (cz.dorvezo.libsoftphone.data.CameraInfo camera : getCameras()) {
                if (position != cz.dorvezo.libsoftphone.data.CameraInfo.Position.Unknown && camera.position == position) {
                    sCurrent = camera;
                    return;
                }
            }
        }
    }

    /** The engine's private values, by hive and key, kept in a file of its data folder. */
    public static final class Settings {
        private Settings() {
        }

        private static File file() {
            return new File(sDataDir, "private.xml");
        }

        private static Xml load() {
            Xml xml = file().exists() ? Xml.parse(read(file())) : null;
            return xml != null ? xml : new Xml("private");
        }

        /** The value, null when none is stored. */
        public static String getPrivateValue(String hive, String key) {
            Xml child = load().getChild(hive);
            return child == null ? null : child.getAttribute(key);
        }

        public static void setPrivateValue(String hive, String key, String value) {
            Xml xml = load();
            Xml child = xml.getChild(hive);
            if (child == null) child = xml.addChild(new Xml(hive));
            child.setAttribute(key, value);
            write(file(), xml.toString());
        }
    }

    /** The engine's contacts. */
    public static final class Contacts {
        private Contacts() {
        }

        /**
         * The directory of the numbers that reach the app's users. It can't be had: this one
         * knows none.
         */
        public static final class Smart {
            private Smart() {
            }

            /** The user's address in the directory, or null. */
            public static String find(String uri) {
                return null;
            }
        }
    }

    /** The engine's event history: calls and messages, queried, paged and removed (see EventStore). */
    public static final class Events {
        private Events() {
        }

        /** Records an event, as the engine does for each call and message; returns its id. */
        public static long add(Event event) {
            return EventStore.add(event);
        }

        public static EventFetchResult fetch(EventQuery query) {
            return EventStore.fetch(query, null);
        }

        public static EventFetchResult fetch(EventQuery query, EventPaging paging) {
            return EventStore.fetch(query, paging);
        }

        public static StreamFetchResult fetch(StreamQuery query) {
            return EventStore.fetch(query);
        }

        /** The event with the id, or null. */
        public static Event load(long eventId) {
            return EventStore.load(eventId);
        }

        public static void remove(long eventId) {
            EventStore.remove(new long[]{eventId});
        }

        public static void remove(long[] eventIds) {
            EventStore.remove(eventIds);
        }

        public static void remove(EventQuery query) {
            EventStore.remove(query);
        }

        /** Removes one attached file of a message. */
        public static void remove(MessageEvent message, long attachmentId) {
            EventStore.removeAttachment(message, attachmentId);
        }
    }

    /**
     * The engine's messaging. There is no network here: a message sent, or a deletion asked of
     * the server, is done at once and counts as sent; composing notices are kept for the app to read.
     */
    public static final class Messages {
        private static InboundComposingInfo sComposing;
        /** The messages the account's message server holds until the app fetches them. */
        private static final List<MessageEvent> sOnServer = new ArrayList<>();
        private static final List<MessageEvent> sDeleteRequests = new ArrayList<>();
        private static boolean sFetching;

        private Messages() {
        }

        /** Records the outgoing message and sends it; returns its event id. */
        public static long send(MessageEvent message) {
            long id = Events.add(message);
            EventStore.setResult(message, MessageEvent.RESULT_SENT);
            return id;
        }

        /**
         * Has the server delete the message, or only its attachment when one is given, for the user
         * only or for everyone; returns the sent request, which carries that choice ("forMeOnly", 1 or 0).
         */
        public static MessageEvent deleteOnServer(MessageEvent message, Long attachmentId, boolean forMeOnly) {
            if (attachmentId != null) Events.remove(message, attachmentId); else Events.remove(message.getEventId());
            MessageEvent request = new MessageEvent(Timestamp.now(), Event.DIRECTION_OUTGOING, message.getAccountId(),
                    message.getRemoteUser(0), null);
            request.transients.put("forMeOnly", forMeOnly ? "1" : "0");
            EventStore.setResult(request, MessageEvent.RESULT_SENT);
            sDeleteRequests.add(request);
            return request;
        }

        /** The deletion requests the server got since the engine loaded. */
        public static List<MessageEvent> getDeleteRequests() {
            return sDeleteRequests;
        }

        /** The message server takes a message for the account, kept until the app fetches it. */
        public static void holdOnServer(MessageEvent message) {
            sOnServer.add(message);
        }

        public static boolean isFetching() {
            return sFetching;
        }

        /**
         * Fetches the messages the server holds into the event history (an incoming one arrives as
         * received); whether it could (not without a network) comes on the main thread, unless the
         * handle is closed first.
         */
        public static cz.dorvezo.ali.Handle fetch(java.util.function.Consumer<Boolean> onDone) {
            cz.dorvezo.ali.Handle handle = new cz.dorvezo.ali.Handle();
            sFetching = true;
            AndroidUtil.handler.post(() -> {
                sFetching = false;
                boolean connected = Network.get() != cz.dorvezo.libsoftphone.network.Network.None;
                if (connected) {
                    for (MessageEvent message : sOnServer) Events.add(message);
                    sOnServer.clear();
                }
                if (!handle.isClosed()) onDone.accept(connected);
            });
            return handle;
        }

        /** A remote party's composing notice arrives: kept, and reported to the listeners. */
        public static void receiveComposing(InboundComposingInfo info) {
            sComposing = info;
            AndroidUtil.handler.post(() -> listeners.fire(Listeners.OnComposingInfo.class, l -> l.onComposingInfo(info)));
        }

        /** The latest composing notice, or null. */
        public static InboundComposingInfo getComposingInfo() {
            return sComposing;
        }

        /** Tells the party whether the user is composing; no party is reachable here. */
        public static void sendComposing(String streamKey, boolean composing) {
        }
    }

    /** The stand-in's file helpers (UTF-8 text), shared with its preferences and mergeable storage. */
    public static String read(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void write(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The engine's view of the data connection: it watches the device's networks through
     * ali/internal/network and tells its listeners when the kind of connection changes.
     */
    public static final class Network {
        private static NetworkInterfaceManager sManager;
        private static cz.dorvezo.libsoftphone.network.Network sCurrent = cz.dorvezo.libsoftphone.network.Network.None;

        private Network() {
        }

        static void start() {
            if (sManager != null) sManager.disable();
            sCurrent = cz.dorvezo.libsoftphone.network.Network.None;
            sManager = new NetworkInterfaceManager(Network::update, null, true);
            sManager.enable();
            update();
        }

        public static cz.dorvezo.libsoftphone.network.Network get() {
            return sCurrent;
        }

        /** The default network's interface comes first; none means no connection. */
        private static void update() {
            List<NetworkSnapshot.InterfaceInfo> interfaces = NetworkUtil.getNetworkInterfaces();
            cz.dorvezo.libsoftphone.network.Network network = interfaces.isEmpty() ? cz.dorvezo.libsoftphone.network.Network.None
                    : interfaces.get(0).getTransport() == NetworkCapabilities.TRANSPORT_CELLULAR
                    ? cz.dorvezo.libsoftphone.network.Network.Cellular : cz.dorvezo.libsoftphone.network.Network.Wifi;
            if (network == sCurrent) return;
            LOG.info("Network changed to %s", network);
            sCurrent = network;
            listeners.fire(Listeners.OnNetworkChangeDetected.class, listener -> listener.onNetworkChangeDetected(network));
        }
    }

    /**
     * The engine's processor of commands given as URLs (app links). It can't be had: this one
     * knows no command; it logs each and keeps the last.
     */
    public static final class UrlCommands {
        private static String sLast;

        private UrlCommands() {
        }

        public static void process(String url) {
            LOG.info("Command %s", url);
            sLast = url;
        }

        public static String getLast() {
            return sLast;
        }
    }
}
