package cz.dorvezo.stubs;

import com.rentera.client.video.VideoClientCapturer;

import org.amazon.chime.webrtc.CapturerObserver;
import org.amazon.chime.webrtc.VideoFrame;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native side of VideoClientCapturer: each native peer (a video call of the
 * engine) has an observer that takes the camera's frames, as the engine's video sender would.
 */
@Implements(VideoClientCapturer.class)
public class ShadowVideoClientCapturer {
    private static final Map<Long, Frames> sPeers = new ConcurrentHashMap<>();

    /** The engine's receiver of one peer's captured frames. */
    public static final class Frames implements CapturerObserver {
        public volatile boolean started;
        public volatile int count;
        public volatile int width;
        public volatile int height;

        @Override
        public void onCapturerStarted(boolean success) {
            started = success;
        }

        @Override
        public void onCapturerStopped() {
            started = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            width = frame.getRotatedWidth();
            height = frame.getRotatedHeight();
            count++;
        }
    }

    public static Frames peer(long nativePeerHandle) {
        return sPeers.get(nativePeerHandle);
    }

    @Implementation
    protected CapturerObserver nativeGetJavaVideoCapturerObserver(long nativePeerHandle) {
        return sPeers.computeIfAbsent(nativePeerHandle, handle -> new Frames());
    }

    @Resetter
    public static void forgetPeers() {
        sPeers.clear();
    }
}
