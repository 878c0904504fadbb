package org.amazon.chime.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. The thread a capturer delivers its frames on.
 */
public class SurfaceTextureHelper {
    private final HandlerThread mThread;
    private final Handler mHandler;
    private volatile boolean mListening = true;

    private SurfaceTextureHelper(String threadName) {
        mThread = new HandlerThread(threadName);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Makes only a handler thread, with no SurfaceTexture or EGL context, unlike WebRTC.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /** Frames that come after this are dropped. */
    public void stopListening() {
        mListening = false;
    }

    boolean isListening() {
        return mListening;
    }

    public void dispose() {
        mListening = false;
        mThread.quitSafely();
    }
}
