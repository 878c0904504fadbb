package cz.dorvezo.libsoftphone;

import android.app.Application;
import android.content.Context;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.preferences.Preferences;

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

    private static File sDataDir;

    private Instance() {
    }

    /** Loads the engine: its context, settings and accounts. */
    public static void loadLibrary(Application application) {
        AndroidUtil.init(application);
        sDataDir = application.getDir("data", Context.MODE_PRIVATE);
        preferences = new Preferences(new File(sDataDir, "settings.xml"));
        Registration.load(new File(sDataDir, "accounts.xml"));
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
