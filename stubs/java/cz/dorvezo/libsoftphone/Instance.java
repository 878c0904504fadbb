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
        listeners.clear();
        Network.start();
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
            listeners.notify(Listeners.OnNetworkChangeDetected.class, listener -> listener.onNetworkChangeDetected(network));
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
