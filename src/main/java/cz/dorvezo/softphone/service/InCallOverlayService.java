/*
 * Shows a floating overlay while calls are active. onCreate stops the service when no call is
 * active, adds a touch handler to the subclass view and places it at the bottom-start corner. It
 * adds the view to the window unless the call screen is resumed and declines the overlay. Dragging
 * moves the window, and a single tap opens the call screen and stops the service.
 */
package cz.dorvezo.softphone.service;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.softphone.call.CallActivity;
import cz.dorvezo.util.Units;

public abstract class InCallOverlayService extends BaseAlertService {
    private static final Log LOG = new Log(InCallOverlayService.class);

    private View mView;
    private GestureDetector mGestureDetector;

    // Window position and raw touch position captured when a drag starts.
    private int mInitialX;
    private int mInitialY;
    private float mInitialTouchX;
    private float mInitialTouchY;

    /**
     * Fed every touch event from the listener below, so taps are recognised alongside drags; a tap
     * also ends this overlay.
     */
    private GestureDetector.SimpleOnGestureListener mSingleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            startCallActivity();
            stopSelf();
            return true;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // With no preferences or no non-terminal call there is nothing to show; the early return
        // leaves mView null, so onDestroy skips removal.
        if (Instance.preferences == null || Instance.Calls.getNonTerminalCount() == 0) {
            stopSelf();
            LOG.debug("Will not start, there are no calls.");
            return;
        }

        mGestureDetector = new GestureDetector(this, mSingleTapListener);

        mView = getView();
        // Register mGestureDetector to intercept touch events.
        mView.setOnTouchListener((v, event) -> {
            // The detector sees each event before the switch, so it can report a tap even though
            // these events are consumed here.
            mGestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInitialX = mWindowParams.x;
                    mInitialY = mWindowParams.y;
                    mInitialTouchX = event.getRawX();
                    mInitialTouchY = event.getRawY();
                    // Returning true for DOWN is what makes the view receive the following MOVE
                    // and UP events.
                    return true;
                case MotionEvent.ACTION_UP:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Update position.
                    mWindowParams.x = mInitialX + (int) (event.getRawX() - mInitialTouchX);
                    // Gravity is BOTTOM, so y counts upward from the bottom edge and the vertical
                    // delta is subtracted: starting at y=40 and dragging 25px down gives y=15.
                    mWindowParams.y = mInitialY - (int) (event.getRawY() - mInitialTouchY);
                    mWindowManager.updateViewLayout(mView, mWindowParams);
                    return true;
            }
            return false;
        });

        // Place the view in the bottom-start corner.
        mWindowParams.gravity = Gravity.BOTTOM | Gravity.START;
        mWindowParams.x = Units.dp(15.0F);
        mWindowParams.y = Units.dp(15.0F);

        // Do not add view if permission is not granted.
        if (!API.hasOverlayPermission()) {
            // The view is built but not added, yet onDestroy still tries to remove it, which is
            // why removal errors are ignored there.
            showOverlayPermissionDialog(this);
            return;
        }

        CallActivity lastActivity = Activity.getLast(CallActivity.class);
        if (lastActivity == null || !lastActivity.isActivityResumed() || lastActivity.shouldShowOverlay()) {
            mWindowManager.addView(mView, mWindowParams);
        }
    }

    protected void startCallActivity() {
        CallActivity.startCallActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            try {
                mWindowManager.removeView(mView);
            } catch (Exception ignore) {
            }
        }
    }

    protected abstract View getView();
}
