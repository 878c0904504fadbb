/*
 * Runs bound SDK services in the foreground. onBind posts a low-priority notification on the SDK
 * channel under SDKForegroundService's notification id, registers the service with
 * SDKForegroundService, asks it to refresh the notification and returns the subclass's binder.
 * onUnbind undoes both steps, so the service is in the foreground while clients are bound.
 */
package cz.dorvezo.libsoftphone.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Base of the SDK's services that run in the foreground while bound. They show the notification
 * that SDKForegroundService holds, and a plain one of the SDK's channel until the app gives it.
 */
public abstract class ForegroundService extends Service implements SDKForegroundService.ForegroundServiceInterface {
    /** What onBind hands to the client; set by the subclass before it calls onBind. */
    protected IBinder mBinder;

    /** The service's foreground type, as declared in the manifest. */
    public abstract int setForegroundServiceType();

    @Override
    public IBinder onBind(Intent intent) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Notification channels exist only from Android O. The channel is named after the app and
        // has low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(SDKForegroundService.NOTIFICATION_CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, SDKForegroundService.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setPriority(NotificationCompat.PRIORITY_LOW);
        // From Android Q the subclass's foreground type is passed along, and it must match the
        // type declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(SDKForegroundService.NOTIFICATION_ID, notification.build(), setForegroundServiceType());
        } else {
            startForeground(SDKForegroundService.NOTIFICATION_ID, notification.build());
        }
        SDKForegroundService.registerForegroundRun(this);
        // The app's notification, once given, replaces the plain one under the same id.
        SDKForegroundService.refreshNotification();
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SDKForegroundService.unregisterForegroundRun(this);
        // stopForeground(true) also removes the notification. Returning false means onRebind is
        // not called for later clients.
        stopForeground(true);
        return false;
    }
}
