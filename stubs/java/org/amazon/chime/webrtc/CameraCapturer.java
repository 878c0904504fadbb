package org.amazon.chime.webrtc;

import android.content.Context;
import android.os.SystemClock;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. The camera: while capturing, a camera thread delivers frames of the
 * format asked (640x480 at 30 fps when none is) to the observer, on the helper's thread.
 */
class CameraCapturer implements CameraVideoCapturer {
    private final String mName;
    private final CameraEventsHandler mEvents;
    private SurfaceTextureHelper mHelper;
    private CapturerObserver mObserver;
    private volatile int mWidth;
    private volatile int mHeight;
    private volatile int mFramerate;
    private Thread mCameraThread;

    CameraCapturer(String name, CameraEventsHandler events) {
        mName = name;
        mEvents = events;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        mHelper = surfaceTextureHelper;
        mObserver = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (mCameraThread != null) return;
        changeCaptureFormat(width, height, framerate);
        mEvents.onCameraOpening(mName);
        // Start always reports success here, as no camera is opened, unlike WebRTC's capturer,
        // which reports false when the camera fails to open.
        mObserver.onCapturerStarted(true);
        mCameraThread = new Thread(this::deliverFrames, "Camera " + mName);
        mCameraThread.start();
    }

    private void deliverFrames() {
        boolean first = true;
        while (!Thread.currentThread().isInterrupted()) {
            int width = mWidth;
            int height = mHeight;
            // Each frame is a blank buffer made here rather than a camera image, unlike WebRTC's
            // capturer, which delivers what the camera sees.
            VideoFrame frame = new VideoFrame(new byte[width * height * 3 / 2], width, height, 0, SystemClock.elapsedRealtimeNanos());
            boolean firstFrame = first;
            mHelper.getHandler().post(() -> {
                if (!mHelper.isListening()) return;
                if (firstFrame) mEvents.onFirstFrameAvailable();
                mObserver.onFrameCaptured(frame);
            });
            first = false;
            try {
                Thread.sleep(1000 / mFramerate);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (mCameraThread == null) return;
        mCameraThread.interrupt();
        mCameraThread.join();
        mCameraThread = null;
        mObserver.onCapturerStopped();
        mEvents.onCameraClosed();
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        boolean given = width > 0 && height > 0 && framerate > 0;
        mWidth = given ? width : 640;
        mHeight = given ? height : 480;
        mFramerate = given ? framerate : 30;
    }

    @Override
    public void dispose() {
        try {
            stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
