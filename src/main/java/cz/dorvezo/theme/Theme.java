/*
 * Loads the provisioned theme's key-value pairs from theme.json into one JSONObject held by the
 * singleton. Colour, text and drawable lookups are answered from it, falling back to the app's own
 * resources of the same name. reload must run before lookups see a theme; until then, or when the
 * file is missing or unreadable, the values are empty and every lookup falls back. open resolves
 * theme files by folder and format, preferring the theme folder over the bundled defaults. The
 * static getters all read INSTANCE, so one reload changes them everywhere.
 */
package cz.dorvezo.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import org.json.JSONException;
import org.json.JSONObject;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Application;
import cz.dorvezo.theme.rule.CursorRule;
import cz.dorvezo.util.ViewUtil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The look the provisioning's theme gives the app: its values, read from theme.json in the theme folder. */
public final class Theme {
    private static final Log LOG = new Log(Theme.class);
    private static final Theme INSTANCE = new Theme();

    /**
     * Replaced whole by reload and never edited, so lookups see either the old theme or the new
     * one.
     */
    private JSONObject mValues = new JSONObject();

    public static Theme instance() {
        return INSTANCE;
    }

    /** Reads the theme unpacked in the application's theme folder; without one, no value is themed. */
    public void reload() {
        File file = new File(Application.instance().getThemePath(), "theme.json");
        try {
            // A missing file leaves an empty object rather than an error; a read or parse failure
            // is logged and has the same result.
            mValues = file.isFile() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (IOException | JSONException e) {
            LOG.error("Cannot read theme %s: %s", file, e);
            mValues = new JSONObject();
        }
    }

    /**
     * Opens the theme's file name.format in the folder, for the first format found; without it
     * the default theme's file (assets/defaults). Null when neither has one.
     */
    public InputStream open(File folder, String name, String[] formats) {
        // Example: formats {"png","jpg"} tries theme/folder/name.png, then name.jpg, then
        // defaults/folder/name.png and name.jpg in the assets. The caller owns the returned stream
        // and must close it.
        for (String format : formats) {
            File file = new File(new File(Application.instance().getThemePath(), folder.getPath()), name + "." + format);
            try {
                // isFile can pass and opening still fail, for instance on an unreadable file; that
                // failure is logged and the next format is tried.
                if (file.isFile()) return new FileInputStream(file);
            } catch (IOException e) {
                LOG.error("Cannot open %s: %s", file, e);
            }
        }
        for (String format : formats) {
            try {
                return Application.instance().getAssets().open("defaults/" + folder.getPath() + "/" + name + "." + format);
            } catch (IOException ignored) {
                // not in the default theme in this format
            }
        }
        return null;
    }

    /**
     * The theme's value for a key such as "@contact_smart" (theme.json names it with or without
     * the "@"), or null when the theme has none.
     */
    private static String value(String key) {
        String name = key.startsWith("@") ? key.substring(1) : key;
        JSONObject values = INSTANCE.mValues;
        // Example: "@contact_smart" is looked up as "@contact_smart" first, then as
        // "contact_smart"; a non-string value comes back in its string form.
        return values.has(key) ? values.optString(key) : values.has(name) ? values.optString(name) : null;
    }

    /** The app's resource of the type named like the key, or 0. */
    private static int resource(String key, String type) {
        String name = key.startsWith("@") ? key.substring(1) : key;
        // getIdentifier returns 0 when the app has no resource of that name and type.
        return AndroidUtil.getApplicationContext().getResources().getIdentifier(name, type, AndroidUtil.getApplicationId());
    }

    /** The themed colour ("#rrggbb" or "#aarrggbb"), else the app's colour of that name, else null. */
    public static Integer getColor(String key) {
        String value = value(key);
        if (value != null) {
            try {
                // parseColor also accepts named colours; anything it rejects is logged, and the
                // app resource is tried instead.
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                LOG.error("Bad colour %s for %s", value, key);
            }
        }
        int id = resource(key, "color");
        return id == 0 ? null : AndroidUtil.getColor(id);
    }

    /** As getColor, with 0 (transparent) when neither the theme nor the app has it. */
    public static int getColorInt(String key) {
        Integer color = getColor(key);
        return color == null ? 0 : color;
    }

    /** The themed text, else the app's string of that name, else null. */
    public static String getString(String key) {
        String value = value(key);
        if (value != null) return value;
        int id = resource(key, "string");
        return id == 0 ? null : AndroidUtil.getString(id);
    }

    /** The themed picture (a file of the theme folder), else the app's drawable of that name, else null. */
    public static Drawable getDrawable(String key) {
        String value = value(key);
        if (value != null) {
            File file = new File(Application.instance().getThemePath(), value);
            // The themed value is a path relative to the theme folder; if that file is missing,
            // the app drawable is used.
            if (file.isFile()) return Drawable.createFromPath(file.getPath());
        }
        int id = resource(key, "drawable");
        return id == 0 ? null : AndroidUtil.getDrawable(id);
    }

    /** Applies the theme's rules to the view and the views within it: its cursor colour ("@cursor_color") to edit fields. */
    public static void applyRules(View view) {
        // A single rule, built from the cursor colour value, is applied to the view and to every
        // view that ViewUtil.forEachView visits beneath it.
        ViewUtil.forEachView(view, new CursorRule(new Json(value("@cursor_color")))::apply);
    }
}
