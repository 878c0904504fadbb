/*
 * Turns a view's clicks into taps and double taps. Each first click is delayed for the system
 * double-tap timeout on AndroidUtil.handler. A second click within that time cancels the pending
 * tap and reports a double tap instead.
 */
package cz.dorvezo.util;

import android.view.View;
import android.view.ViewConfiguration;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

/**
 * Tells a view's taps, double taps and long presses apart: a tap waits the double-tap time for a
 * second one before it counts as a single tap.
 */
public class GestureDetector {
    private static final Log LOG = new Log(GestureDetector.class);

    public interface GestureListener {
        void onClick(View v);

        void onDoubleClick(View v);

        boolean onLongClick(View v);
    }

    private final String mName;
    private final GestureListener mListener;
    /**
     * The posted single tap still waiting for its timeout, or null when none waits; its presence
     * is what marks the next click as the second of a pair.
     */
    private Runnable mPendingClick;

    /** The name tells the detector's gestures apart in the log. */
    public GestureDetector(String name, GestureListener listener) {
        mName = name;
        mListener = listener;
    }

    public void setToView(View view) {
        view.setOnClickListener(v -> {
            if (mPendingClick != null) {
                AndroidUtil.handler.removeCallbacks(mPendingClick);
                mPendingClick = null;
                LOG.debug("%s: double tap", mName);
                mListener.onDoubleClick(v);
                return;
            }
            mPendingClick = () -> {
                mPendingClick = null;
                LOG.debug("%s: tap", mName);
                mListener.onClick(v);
            };
            AndroidUtil.handler.postDelayed(mPendingClick, ViewConfiguration.getDoubleTapTimeout());
        });
        view.setOnLongClickListener(v -> {
            LOG.debug("%s: long press", mName);
            // Returning true consumes the press, so Android sends no click for it; false lets a
            // click follow.
            return mListener.onLongClick(v);
        });
    }
}
