package org.amazon.chime.webrtc;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. One frame: its I420 pixels, size, rotation and time.
 */
public class VideoFrame {
    private final byte[] mI420;
    private final int mWidth;
    private final int mHeight;
    private final int mRotation;
    private final long mTimestampNs;

    /**
     * Takes raw I420 bytes, where WebRTC's frame takes a reference-counted buffer.
     */
    public VideoFrame(byte[] i420, int width, int height, int rotation, long timestampNs) {
        mI420 = i420;
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mTimestampNs = timestampNs;
    }

    public int getRotatedWidth() {
        return mRotation % 180 == 0 ? mWidth : mHeight;
    }

    public int getRotatedHeight() {
        return mRotation % 180 == 0 ? mHeight : mWidth;
    }

    public long getTimestampNs() {
        return mTimestampNs;
    }
}
