package org.amazon.chime.webrtc;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/*
 * Stand-in for the camera side of the WebRTC library bundled with the Amazon Chime SDK, which no
 * registry serves. Runs work on a handler's thread and waits for it.
 */
public class ThreadUtils {

    /** Runs the work first on the handler's thread and returns when it is done, even if interrupted. */
    public static void invokeAtFrontUninterruptibly(Handler handler, Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        // Unlike WebRTC, an exception thrown by the work is not rethrown to the caller.
        handler.postAtFrontOfQueue(() -> {
            runnable.run();
            done.countDown();
        });
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
