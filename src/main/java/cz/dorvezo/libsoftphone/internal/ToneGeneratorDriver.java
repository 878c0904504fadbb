/*
 * Plays the call-waiting supervisory tone at maximum volume on the voice-call stream and stops it
 * again; a non-null mGenerator marks a tone in progress.
 */
package cz.dorvezo.libsoftphone.internal;

import android.media.AudioManager;
import android.media.ToneGenerator;

import cz.dorvezo.ali.Log;

public class ToneGeneratorDriver {

    private static final Log LOG = new Log(ToneGeneratorDriver.class);
    private ToneGenerator mGenerator;

    public void playCallWaitingTone() {
        // Ignored while a tone is already playing, so repeated calls do not stack generators.
        if (mGenerator != null) return;
        LOG.info("Playing call waiting tone...");
        mGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
        mGenerator.startTone(ToneGenerator.TONE_SUP_CALL_WAITING);
    }

    public void stop() {
        if (mGenerator == null) return;
        LOG.info("Stopping call waiting tone...");
        mGenerator.stopTone();
        mGenerator.release();
        // Cleared after release so the next playCallWaitingTone builds a fresh generator.
        mGenerator = null;
    }

}
