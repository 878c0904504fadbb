package org.amazon.chime.webrtc;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. The EGL context frames are drawn in; without a GPU here it holds none.
 */
public class EglBase {
    public static final int[] CONFIG_PIXEL_BUFFER = {};

    public interface Context {
    }

    private final Context mContext = new Context() { };

    /**
     * Makes no EGL context here, unlike WebRTC's create.
     */
    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return mContext;
    }

    public void release() {
    }
}
