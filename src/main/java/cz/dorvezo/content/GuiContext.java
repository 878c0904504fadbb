package cz.dorvezo.content;

import cz.dorvezo.libsoftphone.preferences.Preferences.Key;

/** The app's settings, each a key in the engine's preferences. */
public class GuiContext {
    private static GuiContext sInstance;

    /** Whether the device's integrity is checked after start. */
    public final Key<Boolean> detectJailbreak = new Key<>("detectJailbreak", false);
    /** "managed", "bestEffort" or "none": how calls are integrated with the system's Telecom. */
    public final Key<String> callIntegrationMode = new Key<>("callIntegrationMode", "none");

    /** Whether the user has accepted the licence agreement the initial screen asks for. */
    public final Key<Boolean> eulaAccepted = new Key<>("eulaAccepted", false);

    protected GuiContext() {
        sInstance = this;
    }

    public static GuiContext instance() {
        return sInstance;
    }
}
