package cz.dorvezo.softphone.content;

import cz.dorvezo.content.GuiContext;
import cz.dorvezo.libsoftphone.preferences.Preferences.Key;

/** The softphone's settings. */
public class SoftphoneGuiContext extends GuiContext {
    /** Whether the phone's outgoing calls are redirected through the app. */
    public final Key<Boolean> redirectOutgoingCalls = new Key<>("redirectOutgoingCalls", false);

    /** 1 for a business app. */
    public final Key<Integer> isBusiness = new Key<>("isBusiness", 0);

    public static SoftphoneGuiContext instance() {
        return (SoftphoneGuiContext) GuiContext.instance();
    }
}
