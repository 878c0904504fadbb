package org.amazon.chime.webrtc;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. Receives a capturer's frames.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
