/*
 * Runs as a bound foreground service that streams high-accuracy fused location fixes to one
 * listener while a client is bound. Binding creates a handler thread, requests updates every 1000
 * ms on that thread's looper, and arms a 15-second timeout. Unbinding removes the updates, cancels
 * the timeout and quits the thread. Fixes and timeouts both reach the listener through
 * AndroidUtil.handler. The fused client exists only from onCreate to onDestroy, so tracking can
 * only run between them.
 */
package cz.dorvezo.libsoftphone.internal;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

public class LocationService extends ForegroundService {

    private final Log LOG = new Log(getClass());
    private LocationServiceListener mServiceListener;
    private FusedLocationProviderClient mClient;
    private HandlerThread mServiceThread;
    private LocationCallback mLocationCallback;
    /**
     * Reports a failure and then re-arms itself, so while no fix arrives the listener hears
     * onLocationFailure every 15 seconds until a result or stopLocationTracking removes it.
     */
    private Runnable mLocationTimeoutCb = () -> {
        LOG.info("Location update timeout ran out.");
        // Read once into a local so a concurrent setServiceListener(null) cannot clear it between
        // the null check and the call.
        LocationServiceListener listener = mServiceListener;
        if (listener != null) {
            listener.onLocationFailure();
        }
        postLocationTimeoutCallback();
    };

    public class LocalBinder extends Binder {
        LocationService getService() { return LocationService.this; }
    }

    @Override
    public int setForegroundServiceType() {
        // Foreground service types start at Android Q; older releases get 0, meaning no type.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                : 0;
    }

    public interface LocationServiceListener {
        void onLocationUpdate(double latitude, double longitude, double accuracy);
        void onLocationFailure();
    }

    public void setServiceListener(final LocationServiceListener listener) {
        mServiceListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createLocationClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind also starts a fresh tracking session, paired with the stopLocationTracking
        // call in onUnbind.
        mBinder = new LocalBinder();
        startLocationTracking();
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopLocationTracking();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        destroyLocationClient();
        super.onDestroy();
    }

    private void createLocationClient() {
        mClient = LocationServices.getFusedLocationProviderClient(this);
    }

    private void destroyLocationClient() {
        mClient = null;
    }

    private void startLocationTracking() {
        mServiceThread = new HandlerThread(LOG.tag);
        mServiceThread.start();
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // With no listener the result is dropped and the pending timeout is left running.
                if (mServiceListener == null) return;

                // Any result, even one without a location, cancels the pending timeout; it is not
                // re-armed here.
                AndroidUtil.handler.removeCallbacks(mLocationTimeoutCb);
                final Location lastLocation = result.getLastLocation();
                // This callback runs on mServiceThread, so delivery is moved onto
                // AndroidUtil.handler, the same handler the timeout uses.
                AndroidUtil.handler.post(() -> {
                    LocationServiceListener listener = mServiceListener;
                    if (listener == null) return;
                    // A result without a last location is reported as a failure rather than as an
                    // update.
                    if (lastLocation == null) {
                        listener.onLocationFailure();
                        return;
                    }
                    listener.onLocationUpdate(lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            lastLocation.getAccuracy());
                });
            }
        };
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000);
        // Needs createLocationClient to have run, which onCreate does before any bind.
        mClient.requestLocationUpdates(locationRequest, mLocationCallback, mServiceThread.getLooper());
        postLocationTimeoutCallback();
    }

    /**
     * Assumes startLocationTracking has run, since it sets mLocationCallback and mServiceThread.
     * quitSafely lets messages already queued on the thread finish before it stops.
     */
    public void stopLocationTracking() {
        mClient.removeLocationUpdates(mLocationCallback);
        AndroidUtil.handler.removeCallbacks(mLocationTimeoutCb);
        mServiceThread.quitSafely();
    }

    private void postLocationTimeoutCallback() {
        final int TIMEOUT = 15000;
        // Removing first keeps at most one timeout pending, so repeated calls restart the
        // 15-second countdown instead of stacking.
        AndroidUtil.handler.removeCallbacks(mLocationTimeoutCb);
        AndroidUtil.handler.postDelayed(mLocationTimeoutCb, TIMEOUT);
    }

}
