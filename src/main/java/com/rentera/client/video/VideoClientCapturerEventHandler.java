/*
 * Logs the camera capturer's lifecycle and failure events under one tag, naming the camera from
 * the device last given to setDevice. One shared handler is created lazily by getInstance.
 * setDevice and the name lookup share the instance lock, so event callbacks on another thread see
 * a device set on one thread whole.
 */
package com.rentera.client.video;

import android.content.Context;
import android.util.Log;

import org.amazon.chime.webrtc.CameraVideoCapturer;

/** Told of the camera's events while the capturer uses it; keeps the camera in use and logs them. */
public class VideoClientCapturerEventHandler implements CameraVideoCapturer.CameraEventsHandler {
    private static final String TAG = "VideoClientCapturerEvents";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VideoClientCapturerEventHandler instance;

    private VideoClientDeviceInfo device;

    public static synchronized VideoClientCapturerEventHandler getInstance(Context applicationContext) {
        if (instance == null) instance = new VideoClientCapturerEventHandler();
        return instance;
    }

    public synchronized void setDevice(VideoClientDeviceInfo device) {
        this.device = device;
    }

    /**
     * Returns null until setDevice has been called, so messages read "Camera null ..." until then.
     */
    private synchronized String deviceName() {
        return device == null ? null : device.name;
    }

    @Override
    public void onCameraError(String error) {
        Log.e(TAG, "Camera " + deviceName() + " error: " + error);
    }

    @Override
    public void onCameraDisconnected() {
        Log.w(TAG, "Camera " + deviceName() + " disconnected");
    }

    @Override
    public void onCameraFreezed(String error) {
        Log.e(TAG, "Camera " + deviceName() + " froze: " + error);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        // Names the camera by the capturer's argument, not by the stored device.
        Log.i(TAG, "Opening camera " + cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        Log.i(TAG, "First frame from camera " + deviceName());
    }

    @Override
    public void onCameraClosed() {
        Log.i(TAG, "Camera " + deviceName() + " closed");
    }
}
