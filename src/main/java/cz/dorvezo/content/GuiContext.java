package cz.dorvezo.content;

import cz.dorvezo.app.Application;
import cz.dorvezo.libsoftphone.preferences.Preferences.Key;

import java.io.File;

/** The app's settings, each a key in the engine's preferences. */
public class GuiContext {
    private static GuiContext sInstance;

    /** Whether the device's integrity is checked after start. */
    public final Key<Boolean> detectJailbreak = new Key<>("detectJailbreak", false);
    /** "managed", "bestEffort" or "none": how calls are integrated with the system's Telecom. */
    public final Key<String> callIntegrationMode = new Key<>("callIntegrationMode", "none");

    protected GuiContext() {
        sInstance = this;
    }

    public static GuiContext instance() {
        return sInstance;
    }

    /** Where the engine keeps a file it downloaded, by the file's id and extension. */
    public File pathFromId(String id, String ext) {
        return new File(new File(Application.Path.data(), "downloads"), ext == null || ext.isEmpty() ? id : id + "." + ext);
    }
}
