package cz.dorvezo.libsoftphone.data;

/**
 * Stand-in for the engine's dial action set: what a gesture on a number does, from the app's
 * settings. Only the voice call is at hand here.
 */
public class DialActionSet {
    public static final String ACTION_CALL = "call";

    public final String action;

    private DialActionSet(String action) {
        this.action = action;
    }

    /** A single tap on a number calls it. */
    public static DialActionSet dialActionSetForSingleTap() {
        return new DialActionSet(ACTION_CALL);
    }

    /** So do a double tap and a long press, as no other action is at hand. */
    public static DialActionSet dialActionSetForDoubleTap() {
        return new DialActionSet(ACTION_CALL);
    }

    public static DialActionSet dialActionSetForLongPress() {
        return new DialActionSet(ACTION_CALL);
    }

    /** The set that does the one action. */
    public static DialActionSet dialActionSetForDialAction(DialAction action) {
        return new DialActionSet(ACTION_CALL);
    }
}
