/*
 * Declares the softphone's typed settings on the shared GuiContext. Each setting is a key name
 * with a default value, and the class also gives typed access to the shared context.
 */
package cz.dorvezo.softphone.content;

import cz.dorvezo.content.GuiContext;
import cz.dorvezo.libsoftphone.preferences.Preferences.Key;

/** The softphone's settings. */
public class SoftphoneGuiContext extends GuiContext {
    /** Whether the phone's outgoing calls are redirected through the app. */
    public final Key<Boolean> redirectOutgoingCalls = new Key<>("redirectOutgoingCalls", false);
    /** Missed calls the user has not seen in the call history yet. */
    public final Key<Integer> missedCount = new Key<>("missedCount", 0);
    /** Whether calls are kept in the one legacy call history stream rather than a stream per party. */
    public final Key<Boolean> useLegacyStream = new Key<>("useLegacyStream", false);
    /** Whether call recording is off, so nothing recorded is offered. */
    public final Key<Boolean> recordingDisabled = new Key<>("recordingDisabled", false);
    /** The call history's filters, "source:filter" each, comma separated. */
    public final Key<String> historySources = new Key<>("historySources", "calls:all,calls:missed,calls:recorded");

    /** The dial actions (names, comma separated) offered beside each number of a contact, and of a number of the app's users. */
    public final Key<String> contactDetailDialActions = new Key<>("contactDetailDialActions", "Call");
    /**
     * A second, separately stored list in the same comma-separated form, with the same default
     * "Call" as contactDetailDialActions.
     */
    public final Key<String> contactDetailDialActionsSmart = new Key<>("contactDetailDialActionsSmart", "Call");

    /** 1 for a business app. */
    public final Key<Integer> isBusiness = new Key<>("isBusiness", 0);

    /**
     * Casts the process-wide GuiContext to this class. The cast throws ClassCastException unless
     * that shared object was created as a SoftphoneGuiContext.
     */
    public static SoftphoneGuiContext instance() {
        return (SoftphoneGuiContext) GuiContext.instance();
    }
}
