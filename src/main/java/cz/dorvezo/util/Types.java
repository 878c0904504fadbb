package cz.dorvezo.util;

public final class Types {
    private Types() {
    }

    /** "1", "true" or "yes" is true, "0", "false" or "no" false, anything else null. */
    public static Boolean toBool(String value) {
        if (value == null) return null;
        switch (value.trim().toLowerCase()) {
            case "1": case "true": case "yes": return true;
            case "0": case "false": case "no": return false;
            default: return null;
        }
    }

    /** As toBool, with the default for anything else. */
    public static boolean toBool(String value, boolean defaultValue) {
        Boolean result = toBool(value);
        return result != null ? result : defaultValue;
    }
}
