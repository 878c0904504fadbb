package org.amazon.chime.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. The device's cameras as listed by the camera2 service.
 */
public class Camera2Enumerator implements CameraEnumerator {
    private final CameraManager mCameraManager;

    public Camera2Enumerator(Context context) {
        mCameraManager = context.getSystemService(CameraManager.class);
    }

    public static boolean isSupported(Context context) {
        // Only the API level and the service's presence are checked, unlike WebRTC, which also
        // answers false when any camera's hardware level is legacy.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context.getSystemService(CameraManager.class) != null;
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return mCameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    private Integer facing(String deviceName) {
        try {
            return mCameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
        } catch (CameraAccessException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Integer facing = facing(deviceName);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        Integer facing = facing(deviceName);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer(deviceName, eventsHandler);
    }
}
