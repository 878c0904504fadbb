/*
 * Pairs a check kind with the raw text it is compared against. Both fields are final, so a
 * condition never changes after construction.
 */
package cz.dorvezo.actionbutton;

/** A condition an action button shows under: what it checks and the value it checks against. */
public class Condition {
    public enum Type {
        /** Comma-separated call state names. */
        CallState,
        /** "wifi", "cellular", "any" or "none". */
        NetworkType
    }

    public final Type type;
    public final String value;

    public Condition(Type type, String value) {
        this.type = type;
        this.value = value;
    }
}
