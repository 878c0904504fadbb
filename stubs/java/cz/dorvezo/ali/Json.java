package cz.dorvezo.ali;

/**
 * Stand-in for the engine's JSON value: one value of the tree (here a string, or none).
 */
public class Json {
    private final Object mValue;

    /** A null value. */
    public Json() {
        mValue = null;
    }

    public Json(String value) {
        mValue = value;
    }

    /** The value as a string, or null when it is none. */
    public String asString() {
        return mValue == null ? null : mValue.toString();
    }
}
