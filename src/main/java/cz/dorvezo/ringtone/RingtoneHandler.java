package cz.dorvezo.ringtone;

import android.content.Context;
import android.content.SharedPreferences;

import cz.dorvezo.ali.AndroidUtil;

/** The ringtones the user picked, kept in the app's preferences. */
public final class RingtoneHandler {
    private static RingtoneHandler sInstance;

    public static synchronized RingtoneHandler getInstance() {
        if (sInstance == null) sInstance = new RingtoneHandler();
        return sInstance;
    }

    private SharedPreferences preferences() {
        return AndroidUtil.getApplicationContext().getSharedPreferences("ringtones", Context.MODE_PRIVATE);
    }

    /** Forgets every picked ringtone, so the defaults ring again. */
    public void reset() {
        preferences().edit().clear().apply();
    }
}
