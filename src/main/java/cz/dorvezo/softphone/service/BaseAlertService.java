/*
 * Gives services that draw floating windows a window manager and shared layout parameters, both
 * created in onCreate, so subclasses must call super.onCreate before using them. The static
 * helpers check whether overlays are allowed and, when they are not, open the permission screen.
 * The service can only be started, never bound.
 */
package cz.dorvezo.softphone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.softphone.app.CallOverlayPermissionActivity;

/** Base of the services that show a window over other apps. */
public abstract class BaseAlertService extends Service {
    protected static final Api API = new Api();

    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mWindowParams;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Windows wrap their content and are not focusable, so keys and focus stay with the app
        // underneath. Android O and later require TYPE_APPLICATION_OVERLAY for such windows;
        // earlier versions use TYPE_PHONE.
        mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Asks the user for the overlay permission, unless they chose not to be asked again. */
    protected static void showOverlayPermissionDialog(Context context) {
        if (CallOverlayPermissionActivity.shouldShowOverlayDialog()) {
            // NEW_TASK is required because the context may be a service or the application rather
            // than an activity.
            context.startActivity(new Intent(context, CallOverlayPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static class Api {
        /** Drawing over other apps needs the user's permission from Android M on. */
        public boolean hasOverlayPermission() {
            // Below M the permission is granted at install, so this is always true there.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AndroidUtil.getApplicationContext());
        }
    }
}
