/*
 * Keeps one shared notification for the library's foreground services and a registry of the
 * services currently in the foreground. updateNotification validates a notification, stores it and
 * posts it under NOTIFICATION_ID only when the registry is non-empty; refreshNotification re-posts
 * the stored one. Services add and remove themselves through the package-private register and
 * unregister methods.
 */
package cz.dorvezo.libsoftphone.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final public class SDKForegroundService {

    private static final Log LOG = new Log(SDKForegroundService.class);
    /**
     * The channel ID is the log tag, so callers must create their channel with exactly this string
     * on Android O and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = LOG.tag;

    private static Notification sNotification;
    /**
     * Synchronized so adds, removes and size checks from different threads do not corrupt the
     * list.
     */
    private static volatile List<ForegroundServiceInterface> activeServices =
            Collections.synchronizedList(new ArrayList<>());
    public static final int NOTIFICATION_ID = 404942406;

    public interface ForegroundServiceInterface {
    }

    public static void refreshNotification() {
        // Before any valid notification has been stored this passes null and only logs an error.
        updateNotification(sNotification);
    }

    /**
     * Validates and stores the notification used by the foreground services and posts it
     * right away if any of them is running.
     *
     * @param notification   a notification with a small icon and the
     *                       {@link #NOTIFICATION_CHANNEL_ID} channel.
     */
    public static void updateNotification(final Notification notification) {
        if (notification == null) {
            LOG.error("Cannot fire null notification");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notification.getSmallIcon() == null) {
                LOG.fail("Cannot fire notification without a small icon");
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!NOTIFICATION_CHANNEL_ID.equals(notification.getChannelId())) {
                LOG.fail("Notification channel ID (%s) incorrect", notification.getChannelId());
                return;
            }
        }

        // Lower priorities such as PRIORITY_MIN (-2) are raised to PRIORITY_LOW (-1) on the
        // caller's own object, which is then stored.
        if (notification.priority < Notification.PRIORITY_LOW) {
            LOG.warning("Notification priority %d too low, overriding to -1 (PRIORITY_LOW)", notification.priority);
            notification.priority = Notification.PRIORITY_LOW;
        }

        sNotification = notification;

        // The notification is stored even when no service runs, so a later refreshNotification can
        // post it.
        if (!isAnyForegroundServiceRunning()) {
            return;
        }

        NotificationManager nm = AndroidUtil.getSystemService(NotificationManager.class);
        nm.notify(NOTIFICATION_ID, notification);
    }

    /*package*/ static void registerForegroundRun(ForegroundServiceInterface fsi) {
        activeServices.add(fsi);
    }

    /*package*/ static void unregisterForegroundRun(ForegroundServiceInterface fsi) {
        // Removal uses equals, so the same instance that was registered must be passed.
        activeServices.remove(fsi);
    }

    public static synchronized List<ForegroundServiceInterface> getActiveServices() {
        // Returns the live synchronized list, not a copy; callers iterating it must synchronize on
        // the list itself, as Collections.synchronizedList requires.
        return activeServices;
    }

    private static boolean isAnyForegroundServiceRunning() {
        return activeServices.size() > 0;
    }
}
