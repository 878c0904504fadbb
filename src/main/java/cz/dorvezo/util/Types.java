/*
 * Null-tolerant conversions of JSON values and strings to text and booleans, each with a variant
 * that falls back to a default.
 */
package cz.dorvezo.util;

import cz.dorvezo.ali.Json;

public final class Types {
    private Types() {
    }

    /** The JSON value as text, or null. */
    public static String getString(Json value) {
        return value == null ? null : value.asString();
    }

    /** The JSON value as text, or the default when there is none. */
    public static String getString(Json value, String defaultValue) {
        String text = getString(value);
        // Only a null text falls back; an empty string is returned as it is.
        return text != null ? text : defaultValue;
    }

    /** The value as text, or the default when it is null. */
    public static String toString(Object value, String defaultValue) {
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /** "1", "true" or "yes" is true, "0", "false" or "no" false, anything else null. */
    public static Boolean toBool(String value) {
        if (value == null) return null;
        // Trimming and lower-casing first make " Yes " and "TRUE" match; "2" or "" reach the
        // default case and give null.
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
