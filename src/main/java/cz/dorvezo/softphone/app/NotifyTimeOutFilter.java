/*
 * The delays are measured with uptimeMillis, so time the device spends in deep sleep does not
 * count toward the quiet period. Delayed deliveries are posted to AndroidUtil.handler. The level
 * counters and the pending map are shared by those callbacks and onIncomingNotification and are
 * not synchronized.
 */
package cz.dorvezo.softphone.app;

import android.os.SystemClock;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.event.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds incoming notices back so a burst shows once: a notice waits the current timeout, and a
 * newer one of its stream arriving meanwhile takes its place; each stream waits on its own. After
 * perLevel notices the wait steps up to the next timeout; once quiet for the longest timeout it
 * starts again from the first.
 */
public abstract class NotifyTimeOutFilter {
    /**
     * Waits in milliseconds, one per level from the first level up. The last entry doubles as the
     * quiet time that resets the level, and the array must not be empty.
     */
    private final int[] mTimeouts;
    private final int mPerLevel;
    private int mLevel;
    private int mShownAtLevel;
    private long mLastShown = -1;
    private final Map<String, Event> mPending = new HashMap<>();

    public NotifyTimeOutFilter(int[] timeouts, int perLevel) {
        mTimeouts = timeouts;
        mPerLevel = perLevel;
    }

    public void onIncomingNotification(Event incomingEvent) {
        String stream = incomingEvent.getStreamKey();
        // If the stream already has an event pending, the newer event just replaces it. No second
        // callback is posted, so the earlier timer delivers the newest event.
        if (mPending.put(stream, incomingEvent) != null) return;
        // Example with timeouts {1000, 5000} and perLevel 3: after three shows the wait becomes
        // 5000 ms. Once more than 5000 ms pass since the last show, the next event waits 1000 ms
        // again.
        if (mLastShown < 0 || SystemClock.uptimeMillis() - mLastShown > mTimeouts[mTimeouts.length - 1]) {
            mLevel = 0;
            mShownAtLevel = 0;
        }
        AndroidUtil.handler.postDelayed(() -> show(stream), mTimeouts[mLevel]);
    }

    private void show(String stream) {
        Event event = mPending.remove(stream);
        mLastShown = SystemClock.uptimeMillis();
        // The level rises only until the last timeout, and the count starts again at 0 on each new
        // level.
        if (++mShownAtLevel >= mPerLevel && mLevel < mTimeouts.length - 1) {
            mLevel++;
            mShownAtLevel = 0;
        }
        doNotification(event);
    }

    public abstract void doNotification(Event incomingEvent);
}
