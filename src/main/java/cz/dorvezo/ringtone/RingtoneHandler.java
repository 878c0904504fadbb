/*
 * Reads the user's tone choices from a private preferences file named "ringtones", and builds
 * prepared MediaPlayers for tones bundled in the app's assets. One shared instance comes from
 * getInstance. It holds no state and reads the preferences anew on each call.
 */
package cz.dorvezo.ringtone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.data.RingtoneItem;

import java.io.File;
import java.io.IOException;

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

    /** The text tone picked for the account, or null when the default one sounds. */
    public RingtoneItem getCurrentTextTone(String accountId) {
        // Keyed per account as text_tone_ plus the id; the stored string is passed as both
        // RingtoneItem arguments.
        String resource = preferences().getString("text_tone_" + accountId, null);
        return resource == null ? null : new RingtoneItem(resource, resource);
    }

    /**
     * A player of the tone of the name from the folder of the app's assets, on the stream given,
     * prepared; null when there is no such tone.
     */
    public MediaPlayer getMediaPlayer(Context context, File folder, String name, int streamType) {
        try {
            String[] files = context.getAssets().list(folder.getPath());
            if (files == null) return null;
            for (String file : files) {
                // Matching on the name plus a dot takes the first file with that base name,
                // whatever its extension: for name ring, ring.ogg matches but ringing.ogg does
                // not.
                if (!file.startsWith(name + ".")) continue;
                MediaPlayer player = new MediaPlayer();
                // The descriptor is closed once the data source is set. The offset and length are
                // needed because an asset's descriptor points into the packed APK.
                try (AssetFileDescriptor descriptor = context.getAssets().openFd(new File(folder, file).getPath())) {
                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                }
                player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
                // prepare runs synchronously, so the player is ready to start when it is returned.
                // An IOException anywhere on the way gives null.
                player.prepare();
                return player;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** As {@link #getMediaPlayer}, on the ringtone stream. */
    public MediaPlayer getRingtonePlayer(Context context, File folder, String name) {
        return getMediaPlayer(context, folder, name, AudioManager.STREAM_RING);
    }

    /** Forgets every picked ringtone, so the defaults ring again. */
    public void reset() {
        // apply writes in the background. Every key is cleared, text tones included.
        preferences().edit().clear().apply();
    }
}
