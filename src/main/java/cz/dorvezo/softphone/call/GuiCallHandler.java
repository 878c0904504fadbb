package cz.dorvezo.softphone.call;

import android.app.NotificationManager;

import cz.dorvezo.ali.AndroidUtil;

/** The app's side of calls: here, the notification of missed calls. */
public final class GuiCallHandler {
    /** The id the missed calls' notification is shown under. */
    public static final int MISSED_CALL_NOTIFICATION_ID = 3;

    private static final GuiCallHandler INSTANCE = new GuiCallHandler();

    private GuiCallHandler() {
    }

    public static GuiCallHandler getInstance() {
        return INSTANCE;
    }

    public void cancelMissedCallNotification() {
        AndroidUtil.getSystemService(NotificationManager.class).cancel(MISSED_CALL_NOTIFICATION_ID);
    }
}
