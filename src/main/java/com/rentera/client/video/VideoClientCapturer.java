/*
 * Keeps one camera capturer per process and changes its state only inside tasks posted to a
 * private HandlerThread, so start, stop, device and format changes run one at a time and in the
 * order they were called. start marks capture as wanted and builds, in order, an EGL context, a
 * SurfaceTextureHelper bound to it and a capturer fed by that helper. reset tears these down
 * again. setDevice resets and, if capture is wanted, rebuilds with the new camera. The native peer
 * handle must be posted before start, because start_helper passes it to native code to get the
 * observer that receives the frames.
 */
package com.rentera.client.video;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.rentera.client.video.util.ManagedCharset;

import org.amazon.chime.webrtc.Camera1Enumerator;
import org.amazon.chime.webrtc.Camera2Enumerator;
import org.amazon.chime.webrtc.CameraEnumerator;
import org.amazon.chime.webrtc.CapturerObserver;
import org.amazon.chime.webrtc.EglBase;
import org.amazon.chime.webrtc.SurfaceTextureHelper;
import org.amazon.chime.webrtc.ThreadUtils;
import org.amazon.chime.webrtc.VideoCapturer;

/**
 * Single shared capturer instance.
 * The currentCapturer will be stopped or started depending on state of
 * currentCapturerRunning.
 */
public class VideoClientCapturer {
    private final static String TAG = "VideoClientCapturer";

    /**
     * Created lazily by the synchronized getInstance and never cleared in this class, so every
     * caller shares one capturer, thread and set of state.
     */
    static private VideoClientCapturer instance = null;
    final private Context applicationContext;

    public static synchronized VideoClientCapturer getInstance(Context applicationContext) {
        if(instance == null) {
            // Only the application context is kept, since this instance outlives any single
            // caller.
            instance = new VideoClientCapturer(applicationContext.getApplicationContext());
        }
        return instance;
    }

    private final HandlerThread thread;
    /**
     * Apart from getDevices, the fields below are read and written only inside tasks run by this
     * handler.
     */
    private final Handler handler;

    private VideoClientCapturer(Context applicationContext) {
        this.applicationContext = applicationContext;

        thread = new HandlerThread("VideoClientCapturerThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private long nativePeerHandle;
    public void setNativePeerHandle(long nativePeerHandle) {
        // Posted rather than assigned directly, so the write is ordered before any start task
        // queued after it.
        handler.post(() -> VideoClientCapturer.this.nativePeerHandle = nativePeerHandle );
    }

    public void close() {
        handler.post(() ->
        {
            reset();
            nativePeerHandle = 0;
            // quitSafely lets messages already due run and then ends the looper; anything posted
            // after this task is not run.
            thread.quitSafely();
        });
    }

    private static final int CAPTURE_WIDTH = 640;
    private static final int CAPTURE_HEIGHT = 480;
    private static final int CAPTURE_FPS = 30;
    private VideoCapturer currentCapturer;
    private SurfaceTextureHelper videoCapturerSurfaceTextureHelper;

    /**
     * Whether capture is wanted; setDevice reads it to decide whether to restart with the new
     * camera.
     */
    private boolean currentCapturerRunning;
    private String currentCapturerName;
    /**
     * The three targets stay 0 until setCaptureParams runs, and start_helper passes them to
     * startCapture unchanged.
     */
    private int targetWidth;
    private int targetHeight;
    private int targetFramerate;

    private EglBase eglBase;

    private String defaultDeviceName;
    /**
     * Uses the Camera2 enumerator where the platform supports it and Camera1 otherwise, building a
     * new one on each call; the first call that finds cameras records the first name as the
     * default.
     */
    private final CameraEnumerator getEnumerator() {
        CameraEnumerator enumerator = null;
        if(Camera2Enumerator.isSupported(applicationContext)) {
            enumerator = new Camera2Enumerator(applicationContext);
        }
        else {
            enumerator = new Camera1Enumerator();
        }

        if(TextUtils.isEmpty(defaultDeviceName)) {
            final String[] deviceNames =  enumerator.getDeviceNames();
            if(deviceNames.length > 0) {
                defaultDeviceName = deviceNames[0];
            }
        }

        return enumerator;
    }

    private final VideoClientDeviceInfo getInfoForDevice(String deviceName, CameraEnumerator enumerator) {
        final VideoClientDeviceInfo deviceInfo = new VideoClientDeviceInfo();
        deviceInfo.setUid(deviceName).setName(deviceName);

        boolean isFront = enumerator.isFrontFacing(deviceName);
        boolean isBack = enumerator.isBackFacing(deviceName);
        // A camera that reports both directions, or neither, is marked UNKNOWN.
        if(isFront == isBack) {
            deviceInfo.direction = VideoClientDeviceInfo.CameraDirection.UNKNOWN;
        }
        else if(isFront) {
            deviceInfo.direction = VideoClientDeviceInfo.CameraDirection.FRONT;
        }
        else {
            deviceInfo.direction = VideoClientDeviceInfo.CameraDirection.BACK;
        }

        deviceInfo.isBuiltIn = true;
        // Compared against the name recorded by getEnumerator, which is called before this method
        // on each path shown here.
        deviceInfo.isDefault = TextUtils.equals(defaultDeviceName, deviceName);

        return deviceInfo;
    }

    /**
     * Runs on the caller's thread, not on the handler.
     */
    public VideoClientDeviceInfo[] getDevices()
    {
        final CameraEnumerator enumerator = getEnumerator();
        final String[] deviceNames =  enumerator.getDeviceNames();
        final int count = deviceNames.length;

        final VideoClientDeviceInfo[] device = new VideoClientDeviceInfo[count];
        for(int i=0; i<count; ++i) {
            device[i] = getInfoForDevice(deviceNames[i], enumerator);
        }

        return device;
    }

    public void setDevice(byte [] deviceName)
    {
        String deviceNameString = ManagedCharset.stringFromUTF8Bytes(deviceName);
        Log.i(TAG, "capturer setDevice: " + deviceNameString);

        handler.post(() ->
        {
            // A repeat of the current non-null name is ignored; a null name always resets, and
            // start_helper then falls back to the default camera.
            if(deviceNameString != null && TextUtils.equals(currentCapturerName, deviceNameString)) {
                return;
            }
            reset();
            this.currentCapturerName = deviceNameString;
            VideoClientCapturerEventHandler.getInstance(applicationContext).setDevice(getInfoForDevice(currentCapturerName, getEnumerator()));
            // Rebuilds only if capture was wanted; otherwise the new name is used by the next
            // start.
            if(currentCapturerRunning) {
                start_helper();
            }
        });
    }

    public void start()
    {
        Log.i(TAG, "capture start called");
        handler.post(() ->
        {
            currentCapturerRunning = true;
            start_helper();
        });
    }

    public void stop()
    {
        Log.i(TAG, "capture stop called");
        // Runs this block ahead of everything queued and blocks the caller until it finishes, so
        // frames stop before stop returns; reset is posted behind the tasks that are already
        // queued.
        ThreadUtils.invokeAtFrontUninterruptibly(handler,
                () -> {
                    currentCapturerRunning = false;
                    if(videoCapturerSurfaceTextureHelper != null) {
                        videoCapturerSurfaceTextureHelper.stopListening();
                    }
                });

        handler.post(() ->
        {
            reset();
        });
    }

    public void setCaptureParams(int width, int height, int fps)
    {
        Log.i(TAG, "capture setCaptureParams called");
        handler.post(() ->
        {
            // Unchanged values are ignored, so repeated calls do not restart the format.
            if (targetWidth == width && targetHeight == height && targetFramerate == fps)
                return;
            Log.e(TAG, "setCaptureFormat cameras from " + targetWidth + "x" + targetHeight + "@" + targetFramerate +
                    " to " + width + "x" + height + "@" + fps);
            targetWidth = width;
            targetHeight = height;
            targetFramerate = fps;

            // Applied at once only to a running capturer; otherwise the stored values are used by
            // the next start_helper.
            if(currentCapturer != null && currentCapturerRunning) {
                currentCapturer.changeCaptureFormat(width, height, fps);
            }
        });
    }

    /**
     * Disposes in the reverse order of creation: the capturer is initialised with the helper, and
     * the helper is built on the EGL context.
     */
    private void reset()
    {
    	Log.i(TAG, "capturer reset called");
        if(currentCapturer != null) {
            currentCapturer.dispose();
            currentCapturer = null;
        }
        if(videoCapturerSurfaceTextureHelper != null) {
            videoCapturerSurfaceTextureHelper.dispose();
            videoCapturerSurfaceTextureHelper = null;
        }
      
        if(eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
    }

    private void start_helper()
    {
    	Log.i(TAG, "capturer start called");
        try {
            // A fresh EGL context with no shared parent and a pixel-buffer config; if creation
            // throws, nothing else is built.
            eglBase = EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER);
        }
        catch(Exception e) {
            Log.e(TAG, "Failure to create eglBase", e);
            return;
        }
       
        videoCapturerSurfaceTextureHelper = SurfaceTextureHelper.create("VideoCapturerThread", eglBase.getEglBaseContext());
        
        
        if(videoCapturerSurfaceTextureHelper == null) {
            Log.e(TAG, "failure to createSurfaceTextureHelper");
            return;
        }

        if(currentCapturer == null) {
            final VideoClientCapturerEventHandler eventHandler = VideoClientCapturerEventHandler.getInstance(applicationContext);

            final CameraEnumerator enumerator = getEnumerator();
            // With no camera chosen, the first name reported by the enumerator is used.
            if(currentCapturerName == null) {
                currentCapturerName = defaultDeviceName;
            }

            currentCapturer = enumerator.createCapturer(currentCapturerName, eventHandler);
            // The observer comes from native code using the stored peer handle, so frames are
            // delivered to that native peer.
            currentCapturer.initialize(videoCapturerSurfaceTextureHelper, applicationContext, nativeGetJavaVideoCapturerObserver(nativePeerHandle));
        }
        
        if(currentCapturer != null) {
            currentCapturer.startCapture(targetWidth, targetHeight, targetFramerate);
        }
    }
    private native CapturerObserver nativeGetJavaVideoCapturerObserver(long nativePeerHandle);
}
