/*
 * Tracks which Android networks matching a fixed set of transports and capabilities are up, and
 * tells a NetworkChangeListener when they change. A factory method fixes the transports, the
 * capabilities and whether the network is actively requested or only watched. start() then
 * registers one or two NetworkCallback instances with the ConnectivityManager, and stop()
 * unregisters them and empties the network set. The inner callback adds networks to
 * mAvailableNetworks when they become available and removes them when lost; capability,
 * link-property and loss events reach the listener, but availability alone does not. getNetworks()
 * exposes that same live set.
 */
package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Network monitoring is wrapper over Android network callbacks.
 * It monitors availability of networks with given transport types and capabilities.
 *
 * Helper methods
 * static NetworkMonitor forCellularRequest(NetworkChangeListener listener)
 *      inits active cellular network honoring capability NET_CAPABILITY_INTERNET
 * static NetworkMonitor forGeneralInterfaceMonitoring(NetworkChangeListener listener)
 *      non-active monitoring of Wi-Fi, cellular, Ethernet and VPN transports
 *
 * Result
 *      getNetworks() returns set of available networks + listener notification
 */
public class NetworkMonitor {
    private static final Log LOG = new Log(NetworkMonitor.class);

    /**
     * Called from triggerChangeListener without a null check, so a monitor built with a null
     * listener throws on its first capability, link or loss event.
     */
    private NetworkChangeListener mListener;

    //resulting set of currently available networks
    private Set<Network> mAvailableNetworks = new HashSet<>();

    /**
     * Every callback handed to the ConnectivityManager by start() is kept here so that stop() can
     * unregister each one. The list holds one callback for a requested network, or two on API 24+
     * for general monitoring.
     */
    private List<ConnectivityManager.NetworkCallback> mRegisteredCallbacks = new ArrayList<ConnectivityManager.NetworkCallback>();
    private final ConnectivityManager mConnectivityManager = AndroidUtil.getSystemService(ConnectivityManager.class);

    private final int[] mTransportTypes;
    /**
     * Capabilities that the built request must have; null means that none are added.
     */
    private final int[] mCapabilities;
    /**
     * True makes start() call requestNetwork, asking the system to bring up a matching network;
     * false only listens through registerNetworkCallback.
     */
    private boolean mShouldRequestNetwork;

    private NetworkMonitor(int [] transportTypes,
                           int [] caps,
                           boolean shouldRequestNetwork,
                           NetworkChangeListener listener) {
        mTransportTypes = transportTypes;
        mCapabilities = caps;
        mShouldRequestNetwork = shouldRequestNetwork;
        mListener = listener;
    }

    /**
     * Requires the internet capability as well as the cellular transport, so a cellular network
     * that cannot reach the internet does not satisfy the request.
     */
    public static NetworkMonitor forCellularRequest(NetworkChangeListener listener) {
        return new NetworkMonitor(new int[] {NetworkCapabilities.TRANSPORT_CELLULAR},
                                  new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET},
                                  true,
                                  listener);
    }

    public static NetworkMonitor forGeneralInterfaceMonitoring(NetworkChangeListener listener) {
        int []transportTypes = new int[] {
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_VPN,
        };

        // No capabilities and no active request, so this monitor only observes networks and never
        // causes one to be brought up.
        return new NetworkMonitor(transportTypes, null, false, listener);
    }

    public static NetworkMonitor forTransportTypeRequest(int transportType, NetworkChangeListener listener) {
        //special case for cellular to get valid cellular network with internet connection
        if (transportType == NetworkCapabilities.TRANSPORT_CELLULAR) {
            return forCellularRequest(listener);
        }

        // Any transport other than cellular is requested actively with no capability filter; for
        // example, TRANSPORT_WIFI yields a request for any Wi-Fi network.
        return new NetworkMonitor (new int[] {transportType}, null, true, listener);
    }

    /**
     * Returns the live set that the callbacks mutate, not a copy; stop() empties it.
     */
    public Collection<Network> getNetworks() {
       return mAvailableNetworks;
    }

    /**
     * Capabilities and transports go into one request; when several transports are added, a
     * network with any one of them matches, which lets the general monitor cover four transports
     * with a single callback.
     */
    private NetworkRequest buildRequest() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        if (mCapabilities != null) {
            for (int c : mCapabilities) {
                builder.addCapability(c);
            }
        }
        if (mTransportTypes != null) {
            for (int t : mTransportTypes) {
                builder.addTransportType(t);
            }
        }
        return builder.build();
    }

    public void start() {
        // Unregisters the earlier callbacks first, so calling start() twice neither leaks
        // registrations nor delivers every event twice.
        if (!mRegisteredCallbacks.isEmpty()) {
            stop();
        }

        ConnectivityManager.NetworkCallback callback = new NetworkCallback();
        if (mShouldRequestNetwork) {
            mConnectivityManager.requestNetwork(buildRequest(), callback);
        }
        else {
            mConnectivityManager.registerNetworkCallback(buildRequest(), callback);
            //register a callback for default active network
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ConnectivityManager.NetworkCallback activeNetworkCallback = new NetworkCallback();
                // The default-network callback writes into the same set, so the current default
                // network is tracked even if its transport is outside the requested list.
                mConnectivityManager.registerDefaultNetworkCallback(activeNetworkCallback);
                mRegisteredCallbacks.add(activeNetworkCallback);
            }
        }
        mRegisteredCallbacks.add(callback);
    }

    public void stop() {
        for (ConnectivityManager.NetworkCallback callback : mRegisteredCallbacks) {
            mConnectivityManager.unregisterNetworkCallback(callback);
        }
        // Clearing the set keeps getNetworks() from reporting networks whose loss could no longer
        // be delivered once the callbacks are gone.
        mRegisteredCallbacks.clear();
        mAvailableNetworks.clear();
    }

    private void triggerChangeListener() {
        mListener.onNetworkChangeDetected();
    }

    private class NetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            // Availability only records the network. From Android 8.0 the system follows
            // onAvailable with capability and link-property callbacks, and those are what notify
            // the listener.
            LOG.debug("NetworkMonitor", "Network available " + mConnectivityManager.getNetworkInfo(network));
            mAvailableNetworks.add(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            triggerChangeListener();
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            triggerChangeListener();
        }

        @Override
        public void onLost(Network network) {
            // Removed before notifying, so a listener that reads getNetworks() no longer sees the
            // lost network.
            mAvailableNetworks.remove(network);
            triggerChangeListener();
        }
    }
}
