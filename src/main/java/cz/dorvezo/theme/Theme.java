package cz.dorvezo.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Application;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The look the provisioning's theme gives the app: its values, read from theme.json in the theme folder. */
public final class Theme {
    private static final Log LOG = new Log(Theme.class);
    private static final Theme INSTANCE = new Theme();

    private JSONObject mValues = new JSONObject();

    public static Theme instance() {
        return INSTANCE;
    }

    /**
     * The colour of a key such as "@input_background_a": the theme's value, else the app's colour
     * resource of that name; null when neither has it.
     */
    public static Integer getColor(String key) {
        String value = INSTANCE.mValues.optString(key, null);
        if (value != null) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                LOG.error("Bad colour %s for %s", value, key);
            }
        }
        int id = resource(key, "color");
        return id == 0 ? null : ContextCompat.getColor(AndroidUtil.getContext(), id);
    }

    /** As {@link #getColor}, with 0 for no colour. */
    public static int getColorInt(String key) {
        Integer color = getColor(key);
        return color == null ? 0 : color;
    }

    /** The theme's text of a key, else the app's string resource of that name, else null. */
    public static String getString(String key) {
        String value = INSTANCE.mValues.optString(key, null);
        if (value != null) return value;
        int id = resource(key, "string");
        return id == 0 ? null : AndroidUtil.getString(id);
    }

    /**
     * The image of a key: the theme's file of that name in the theme folder, else the app's drawable
     * resource of that name; null when neither has it.
     */
    public static Drawable getDrawable(String key) {
        String file = INSTANCE.mValues.optString(key, null);
        if (file != null) {
            Drawable drawable = Drawable.createFromPath(new File(Application.instance().getThemePath(), file).getPath());
            if (drawable != null) return drawable;
        }
        int id = resource(key, "drawable");
        return id == 0 ? null : AndroidUtil.getDrawable(id);
    }

    private static int resource(String key, String type) {
        Context context = AndroidUtil.getApplicationContext();
        return context.getResources().getIdentifier(key.startsWith("@") ? key.substring(1) : key, type, context.getPackageName());
    }

    /** Reads the theme unpacked in the application's theme folder; without one, no value is themed. */
    public void reload() {
        File file = new File(Application.instance().getThemePath(), "theme.json");
        try {
            mValues = file.isFile() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (IOException | JSONException e) {
            LOG.error("Cannot read theme %s: %s", file, e);
            mValues = new JSONObject();
        }
    }
}
