package cz.dorvezo.libsoftphone;

import android.app.Application;
import android.content.Context;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Xml;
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
    /** Where the engine reports its notices (event changes, new messages, ...). */
    public static final Listeners listeners = new Listeners();

    private static File sDataDir;

    private Instance() {
    }

    /** Loads the engine: its context, settings and accounts. */
    public static void loadLibrary(Application application) {
        AndroidUtil.init(application);
        sDataDir = application.getDir("data", Context.MODE_PRIVATE);
        preferences = new Preferences(new File(sDataDir, "settings.xml"));
        Registration.load(new File(sDataDir, "accounts.xml"));
        listeners.clear();
        EventStore.reset(listeners);
    }

    /** Asks for the engine's data to be wiped at its next check, {@link #resetIfRequested}. */
    public static void requestReset() {
        write(new File(sDataDir, "reset"), "");
    }

    /** Wipes the engine's data folder if a reset was requested; returns whether it did. */
    public static boolean resetIfRequested() {
        if (!new File(sDataDir, "reset").exists()) return false;
        for (File file : sDataDir.listFiles()) delete(file);
        preferences = new Preferences(new File(sDataDir, "settings.xml"));
        Registration.load(new File(sDataDir, "accounts.xml"));
        EventStore.reset(listeners);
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

        public static String getDefaultAccountId() {
            return sAccounts.isEmpty() ? null : sAccounts.get(0).getId();
        }

        /** Whether do-not-disturb is on for the account (its "dnd" setting is 1). */
        public static boolean isDndActive(String accountId) {
            int index = accountId == null ? -1 : indexOf(accountId);
            return index >= 0 && "1".equals(sAccounts.get(index).getString("dnd"));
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

        private static void save() {
            Xml xml = new Xml("accounts");
            for (AccountXml account : sAccounts) xml.addChild(account);
            write(sFile, xml.toString());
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

        /** Downloads a provisioning; the answer comes on the main thread. */
        public static void download(String cloudId, String password, Listener listener) {
            String[] account = sAccounts.get(cloudId);
            AndroidUtil.handler.post(() -> {
                if (account == null || !account[0].equals(password)) {
                    listener.onProvisioningFailed("Invalid cloud ID or password");
                } else {
                    Xml provisioning = Xml.parse(account[1]);
                    provisioning.setAttribute("code", cloudId);
                    listener.onProvisioningDownloaded(provisioning, new Xml("global"));
                }
            });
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
     * The engine's calls. There is no network to reach a party here: a placed call is recorded
     * in the event history as an outgoing call at once.
     */
    public static final class Calls {
        private Calls() {
        }

        /** Calls the address from the account (the default one when null); returns the call's event id. */
        public static long place(String accountId, String uri, DialActionSet dialActions) {
            if (accountId == null && Registration.getDefaultAccount() != null) accountId = Registration.getDefaultAccount().getId();
            return Events.add(new CallEvent(Timestamp.now(), Event.DIRECTION_OUTGOING, CallEvent.RESULT_PLACED, accountId,
                    new RemoteUser(uri, null), 0, null, false));
        }
    }

    /**
     * The engine's messaging. There is no network here: a message sent, or a deletion asked of
     * the server, is done at once and counts as sent; composing notices are kept for the app to read.
     */
    public static final class Messages {
        private static InboundComposingInfo sComposing;

        private Messages() {
        }

        /** Records the outgoing message and sends it; returns its event id. */
        public static long send(MessageEvent message) {
            long id = Events.add(message);
            EventStore.setResult(message, MessageEvent.RESULT_SENT);
            return id;
        }

        /** Has the server delete the message, or only its attachment when one is given; returns the sent request. */
        public static MessageEvent deleteOnServer(MessageEvent message, Long attachmentId) {
            if (attachmentId != null) Events.remove(message, attachmentId); else Events.remove(message.getEventId());
            MessageEvent request = new MessageEvent(Timestamp.now(), Event.DIRECTION_OUTGOING, message.getAccountId(),
                    message.getRemoteUser(0), null);
            EventStore.setResult(request, MessageEvent.RESULT_SENT);
            return request;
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

    private static String read(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
