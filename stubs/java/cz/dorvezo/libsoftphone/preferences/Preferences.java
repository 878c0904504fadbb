package cz.dorvezo.libsoftphone.preferences;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.Instance;

import java.io.File;

/**
 * Stand-in for the engine's preferences: typed keys whose values live in one settings tree,
 * saved to a file in the app's data folder whenever a value changes.
 */
public final class Preferences {
    private final File mFile;
    private final Xml mXml;

    public Preferences(File file) {
        mFile = file;
        Xml xml = file.exists() ? Xml.parse(Instance.read(file)) : null;
        mXml = xml != null ? xml : new Xml("settings");
    }

    /** The settings tree, handed to the GUI context when it is created. */
    public Xml getXml() {
        return mXml;
    }

    void save() {
        Instance.write(mFile, mXml.toString());
    }

    /** The engine's own default of a setting, null for none: the security lists are all it offers. */
    static String engineDefault(String name) {
        switch (name) {
            case "sdesCipherSuites": return Instance.Security.SDES.getAllCipherSuites();
            case "dtlsCipherSuites": return Instance.Security.DTLS.getAllCipherSuites();
            case "tlsCipherSuites": return Instance.Security.TLS.getAllCipherSuites();
            case "tlsNamedEllipticCurves": return Instance.Security.TLS.getAllNamedEllipticCurves();
            default: return null;
        }
    }

    /** One setting: a name and the default used while no value is stored. */
    public static class Key<T> {
        public final String name;
        private final T mDefault;

        public Key(String name, T defaultValue) {
            this.name = name;
            mDefault = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            String value = Instance.preferences.mXml.getChildValue(name);
            if (value == null) value = engineDefault(name);
            if (value == null) return mDefault;
            // A provisioning gives switches as 1 or 0.
            if (mDefault instanceof Boolean) return (T) Boolean.valueOf(value.equals("1") || Boolean.parseBoolean(value));
            if (mDefault instanceof Integer) return (T) Integer.valueOf(value);
            if (mDefault instanceof Long) return (T) Long.valueOf(value);
            return (T) value;
        }

        public void set(T value) {
            Instance.preferences.mXml.setChildValue(name, value == null ? null : String.valueOf(value));
            Instance.preferences.save();
        }
    }
}
