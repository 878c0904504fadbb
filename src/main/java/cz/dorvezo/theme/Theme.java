package cz.dorvezo.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import org.json.JSONException;
import org.json.JSONObject;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Application;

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

    private JSONObject mValues = new JSONObject();

    public static Theme instance() {
        return INSTANCE;
    }

    /**
     * The theme's colour of the reference ("@name"); without one, the app's colour resource of that
     * name, else transparent.
     */
    public static int getColor(String reference) {
        String name = reference.startsWith("@") ? reference.substring(1) : reference;
        String value = INSTANCE.mValues.optString(name, null);
        if (value != null) return Color.parseColor(value);
        Context context = Application.instance();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? context.getColor(id) : Color.TRANSPARENT;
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

    /** The drawable a theme reference ("@name") names: the app's drawable of that name, null when there is none. */
    public static Drawable getDrawable(String reference) {
        Context context = AndroidUtil.getContext();
        int id = context.getResources().getIdentifier(reference.substring(1), "drawable", context.getPackageName());
        return id == 0 ? null : AppCompatResources.getDrawable(context, id);
    }

    /**
     * Opens the theme's file name.format in the folder, for the first format found; without it
     * the default theme's file (assets/defaults). Null when neither has one.
     */
    public InputStream open(File folder, String name, String[] formats) {
        for (String format : formats) {
            File file = new File(new File(Application.instance().getThemePath(), folder.getPath()), name + "." + format);
            try {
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
     * A text by key: "@name" is the theme's string of that name, else the app's string resource
     * of that name; any other key is the text itself.
     */
    public static String getString(String key) {
        if (key == null || !key.startsWith("@")) return key;
        String name = key.substring(1);
        String value = INSTANCE.mValues.optString(name, null);
        if (value != null) return value;
        Context context = Application.instance();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }
}
