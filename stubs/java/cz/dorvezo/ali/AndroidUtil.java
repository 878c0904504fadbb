package cz.dorvezo.ali;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's Android helpers: the application context, the resumed activity,
 * resources, system services and the main-thread handler.
 */
public class AndroidUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static Activity sResumed;

    protected AndroidUtil() {
    }

    /** Called by the engine when it is loaded. */
    public static void init(Application application) {
        sApplication = application;
        sResumed = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { sResumed = activity; }
            @Override public void onActivityPaused(Activity activity) { if (sResumed == activity) sResumed = null; }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** The resumed activity, else the application. */
    public static Context getContext() {
        return sResumed != null ? sResumed : sApplication;
    }

    public static String getApplicationId() {
        return sApplication.getPackageName();
    }

    /** The string, formatted with the arguments; of plurals, the one for the first argument's quantity. */
    public static String getString(int id, Object... args) {
        if ("plurals".equals(sApplication.getResources().getResourceTypeName(id))) {
            return sApplication.getResources().getQuantityString(id, (Integer) args[0], args);
        }
        return sApplication.getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return sApplication.getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static int getDimension(int id) {
        return sApplication.getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth() {
        return sApplication.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sApplication.getResources().getDisplayMetrics().heightPixels;
    }

    public static AssetManager getAssets() {
        return sApplication.getAssets();
    }

    public static InputStream getAsset(String name) {
        try {
            return sApplication.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    public static void toast(boolean longDuration, int id) {
        toast(longDuration, getString(id));
    }

    public static void toast(boolean longDuration, int id, Object... args) {
        toast(longDuration, getString(id, args));
    }

    public static void toast(boolean longDuration, String text) {
        handler.post(() -> Toast.makeText(sApplication, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(sApplication, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Object getSystemService(String name) {
        return sApplication.getSystemService(name);
    }

    public static <T> T getSystemService(Class<T> cls) {
        return sApplication.getSystemService(cls);
    }

    public static TelecomManager getTelecomManager() {
        return getSystemService(TelecomManager.class);
    }

    public static TelephonyManager getTelephonyManager() {
        return getSystemService(TelephonyManager.class);
    }

    /** The platform manages calls through the Telecom framework from API 23 on. */
    public static boolean isSystemManagedCallIntegrationEnabled() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && getTelecomManager() != null;
    }

    /** Whether this app is the default dialer. */
    public static boolean isCallApp() {
        TelecomManager telecom = getTelecomManager();
        return telecom != null && sApplication.getPackageName().equals(telecom.getDefaultDialerPackage());
    }
}
