package org.amazon.chime.webrtc;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. Lists the device's cameras and makes capturers of them.
 */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    boolean isBackFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
