package org.amazon.chime.webrtc;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. A capturer of a camera, which reports the camera's events.
 */
public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }
}
