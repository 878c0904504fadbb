/*
 * Holds one process-wide flag that holds back the floating call button. showOverlay starts
 * CallActivityButtonService from the application context unless the flag is set.
 * setDoNotShowOverlay raises or lowers the flag, and postShowOverlayMessage lowers it and shows
 * the button on a later handler turn.
 */
package cz.dorvezo.softphone.overlay;

import android.content.Context;
import android.content.Intent;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.softphone.service.CallActivityButtonService;

/**
 * Starts the floating in-call button when the call screen leaves the front, except while the user
 * is away granting the overlay permission.
 */
public final class InCallOverlayManager {
    private static final InCallOverlayManager INSTANCE = new InCallOverlayManager();

    /**
     * Stays true after setDoNotShowOverlay(true) until it is set false again or cleared by
     * postShowOverlayMessage.
     */
    private boolean mDoNotShowOverlay;

    private InCallOverlayManager() {
    }

    public static InCallOverlayManager getInstance() {
        return INSTANCE;
    }

    public void setDoNotShowOverlay(boolean doNotShowOverlay) {
        mDoNotShowOverlay = doNotShowOverlay;
    }

    public void showOverlay() {
        if (mDoNotShowOverlay) return;
        Context context = AndroidUtil.getApplicationContext();
        context.startService(new Intent(context, CallActivityButtonService.class));
    }

    /** Shows the overlay, no longer held back, once the main thread is free: on return from the permission screen. */
    public void postShowOverlayMessage() {
        AndroidUtil.handler.post(() -> {
            mDoNotShowOverlay = false;
            showOverlay();
        });
    }
}
