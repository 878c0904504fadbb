package cz.dorvezo.libsoftphone.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cz.dorvezo.ali.AndroidUtil;

/**
 * Stand-in for the engine's location requests: while the engine wants the device's location it
 * binds LocationService and keeps the fixes it reports, and how many times none came in time.
 */
public final class LocationConnection implements ServiceConnection, LocationService.LocationServiceListener {
    private static LocationConnection sConnection;

    private volatile double[] mLast;
    private volatile int mFailures;

    private LocationConnection() {
    }

    /** The engine asks for location updates. */
    public static void start() {
        if (sConnection != null) return;
        sConnection = new LocationConnection();
        Context context = AndroidUtil.getApplicationContext();
        context.bindService(new Intent(context, LocationService.class), sConnection, Context.BIND_AUTO_CREATE);
    }

    /** The engine needs no more updates. */
    public static void stop() {
        if (sConnection == null) return;
        AndroidUtil.getApplicationContext().unbindService(sConnection);
        sConnection = null;
    }

    /** The last fix: latitude, longitude and accuracy; null before the first. */
    public static double[] getLast() {
        return sConnection == null ? null : sConnection.mLast;
    }

    public static int getFailures() {
        return sConnection == null ? 0 : sConnection.mFailures;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((LocationService.LocalBinder) service).getService().setServiceListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude, double accuracy) {
        mLast = new double[]{latitude, longitude, accuracy};
    }

    @Override
    public void onLocationFailure() {
        mFailures++;
    }
}
