package cz.dorvezo.libsoftphone.internal;

import android.app.NotificationManager;

import cz.dorvezo.ali.AndroidUtil;

/**
 * Stand-in for the engine's Do Not Disturb helper: asks the platform whether the app may change
 * the notification policy.
 */
public final class DndUtil {
    private DndUtil() {
    }

    public static boolean hasDndAccess() {
        NotificationManager manager = AndroidUtil.getSystemService(NotificationManager.class);
        return manager != null && manager.isNotificationPolicyAccessGranted();
    }
}
