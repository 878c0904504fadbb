package cz.dorvezo.stubs;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play services' fused location provider, which this host lacks: its client's
 * location updates (the members the app calls) come from the device's own enabled providers
 * through the platform's LocationManager, each fix handed to the callback on the given looper.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (client, method, args) -> {
                    if (method.getName().equals("requestLocationUpdates")) {
                        LocationCallback callback = (LocationCallback) args[1];
                        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(List.of(location)));
                        listeners.put(callback, listener);
                        for (String provider : manager.getProviders(true)) {
                            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                                // Unlike Play services, priority and minimum distance are ignored:
                                // each enabled provider but passive is asked at the request's
                                // interval.
                                manager.requestLocationUpdates(provider, ((LocationRequest) args[0]).getIntervalMillis(), 0, listener, (Looper) args[2]);
                            }
                        }
                    } else if (method.getName().equals("removeLocationUpdates") && listeners.containsKey(args[0])) {
                        manager.removeUpdates(listeners.remove(args[0]));
                    }
                    // Every call, other members included, gets a task already completed with null,
                    // whatever Play services would give.
                    return Tasks.forResult(null);
                });
    }
}
