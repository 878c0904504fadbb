/*
 * Turns a theme's JSON colour value into a colour int once, in the constructor; a missing value,
 * or text that Color.parseColor rejects, leaves it null, and get then returns null.
 */
package cz.dorvezo.theme.loader;

import android.graphics.Color;

import cz.dorvezo.ali.Json;

/** Reads a colour of the theme, given as "#RRGGBB" or "#AARRGGBB". */
public class ColorLoader {
    private final Integer mColor;

    public ColorLoader(Json json) {
        String value = json == null ? null : json.asString();
        Integer color = null;
        try {
            if (value != null) color = Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            color = null;
        }
        mColor = color;
    }

    /** The colour, or null when the theme gives none or none readable. */
    public Integer get() {
        return mColor;
    }
}
