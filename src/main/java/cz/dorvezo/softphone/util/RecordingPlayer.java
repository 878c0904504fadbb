/*
 * Singleton that owns at most one MediaPlayer and the path it plays. toggleRecording starts or
 * stops playback, and stopRecording releases the player and forgets the path.
 */
package cz.dorvezo.softphone.util;

import android.media.MediaPlayer;

import cz.dorvezo.ali.Log;

import java.io.IOException;

/** Plays one call recording at a time. */
public final class RecordingPlayer {
    private static final Log LOG = new Log(RecordingPlayer.class);
    private static final RecordingPlayer INSTANCE = new RecordingPlayer();

    private MediaPlayer mPlayer;
    private String mPath;

    private RecordingPlayer() {
    }

    public static RecordingPlayer getInstance() {
        return INSTANCE;
    }

    /** Plays the recording file, stopping the one playing; playing the same file again stops it. */
    public void toggleRecording(String path) {
        // Compared before stopRecording clears mPath; a null path throws here.
        boolean same = path.equals(mPath);
        stopRecording();
        if (same) return;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // At the end of the file the player is released and the path cleared, so toggling the
            // same file afterwards plays it again.
            player.setOnCompletionListener(p -> stopRecording());
            player.prepare();
            player.start();
            // Stored only after start succeeds; on failure the new player is released and the
            // state stays stopped.
            mPlayer = player;
            mPath = path;
        } catch (IOException | RuntimeException e) {
            LOG.error("Cannot play %s: %s", path, e);
            player.release();
        }
    }

    public void stopRecording() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPath = null;
    }
}
