/*
 * Static helpers that query the system ConnectivityManager afresh on every call.
 * getNetworkInterfaces and getNameServers each build a full NetworkSnapshot over all networks and
 * return one of its lists, so calling both takes two separate snapshots. Other helpers map a local
 * address to its network handle, decide whether a socket should be tied to a cellular network
 * while Wi-Fi is the default, return the default network handle, reduce capabilities to a single
 * transport and turn transport constants into names.
 */
package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Utility class which helps to resolve network interfaces, addresses, and their properties
 * all in one step.
 */
public class NetworkUtil {
    private static final Log LOG = new Log(NetworkUtil.class);

    private static NetworkSnapshot getNetworkSnapshot() {
        ConnectivityManager connectionManager = getConnectivityManager();
        // Passes every network the system knows, so the snapshot covers all connected networks
        // rather than a monitored subset.
        return NetworkSnapshot.buildNetworkSnapshot(connectionManager, Arrays.asList(connectionManager.getAllNetworks()));
    }

    public static ArrayList<NetworkSnapshot.InterfaceInfo> getNetworkInterfaces() {
        return getNetworkSnapshot().getNetworkInterfaces();
    }

    public static ArrayList<InetAddress> getNameServers() {
        // Builds a whole snapshot only to return its servers, so servers and interfaces taken by
        // two calls may describe different moments.
        return getNetworkSnapshot().getNameServers();
    }

    /**
     * Returns true if we want to explicitly set socket network. This is the case on
     * Android Marshmallow and newer when the default network is Wi-Fi and the desired
     * local address belongs to a network with cellular transport.
     */
    public static boolean shouldSetSocketNetwork(InetAddress desiredLocalIpAddress) {
        //Network should be set to socket only for android 23+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the answer is false before any lookup is made.
            return false;
        }

        final ConnectivityManager connectionManager = getConnectivityManager();
        final NetworkInfo defaultNetworkInfo = connectionManager.getActiveNetworkInfo();

        if (defaultNetworkInfo == null
            || defaultNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            LOG.warning("Default network is in strange state, we shouldn't set socket network!");
            // A default network that is missing or not CONNECTED, for example still CONNECTING,
            // returns false.
            return false;
        }

        //set socket only on wifi
        if (defaultNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            // Any default network other than Wi-Fi, cellular included, returns false.
            return false;
        }

        Network[] networks = connectionManager.getAllNetworks();

        for (Network network : networks) {
            NetworkCapabilities networkCapabilities = connectionManager.getNetworkCapabilities(network);
            // Only networks with the cellular transport are searched; the address must match by
            // InetAddress.equals, and the first match returns true.
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LinkProperties linkProperties = connectionManager.getLinkProperties(network);
                if (linkProperties != null) {
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        if (linkAddress.getAddress().equals(desiredLocalIpAddress)) {
                            LOG.info("Desired local address belongs to network with cellular transport.");
                            return true;
                        }
                    }
                }
            }
        }

        // Reached when no cellular network holds the address, which includes an address that
        // belongs to the Wi-Fi network itself.
        return false;
    }

    /**
     * Scans the link addresses of all networks, and the first network holding the address wins, so
     * an address on two networks resolves to whichever getAllNetworks lists first. Returns 0 when
     * nothing matches or below API 23, so 0 also means no handle was found.
     */
    public static long getNetworkHandle(InetAddress interfaceAddress) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        ConnectivityManager connectionManager = getConnectivityManager();
        Network[] networks = connectionManager.getAllNetworks();

        for (Network network : networks) {
            LinkProperties properties = connectionManager.getLinkProperties(network);
            if (properties != null) {
                for (LinkAddress address : properties.getLinkAddresses()) {
                    if (address.getAddress().equals(interfaceAddress)) {
                        LOG.debug("Found network handle for interface address %s", interfaceAddress.toString());
                        return network.getNetworkHandle();
                    }
                }
            }
        }

        LOG.warning("Failed to find network handle for interface address %s", interfaceAddress.toString());
        return 0;
    }

    /**
     * Returns 0 below API 23 or when there is no default network, the same failure value that
     * getNetworkHandle uses.
     */
    public static long getDefaultNetworkHandle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        ConnectivityManager connectionManager = getConnectivityManager();
        Network defaultNetwork = connectionManager.getActiveNetwork();

        if (defaultNetwork == null) {
            LOG.warning("No default network available!");
            return 0;
        }

        LOG.debug("Returning default network %s", connectionManager.getNetworkInfo(defaultNetwork));
        return defaultNetwork.getNetworkHandle();
    }

    /**
     * The order of the checks sets precedence: a network that reports both VPN and Wi-Fi resolves
     * to VPN, and one with Wi-Fi and cellular resolves to Wi-Fi. Any other transport yields null,
     * which NetworkSnapshot treats as unsupported.
     */
    public static Integer resolveNetworkTransport(NetworkCapabilities networkCapabilities) {
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetworkCapabilities.TRANSPORT_VPN;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkCapabilities.TRANSPORT_ETHERNET;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkCapabilities.TRANSPORT_CELLULAR;
        }

        return null;
    }

    public static boolean is464XLATAddress(InetAddress address) {
        /*
         * The 192.0.0.4 address on Android belongs to the network
         * interface created when IPv4 address translation is needed
         * (clat interface).
         */
        if (address instanceof Inet4Address) {
            byte[] addressData = address.getAddress();
            // Each octet is masked with 0xFF because Java bytes are signed, so 192 is stored as
            // -64 and would never equal 192 unmasked; IPv6 addresses skip this branch and give
            // false.
            return (0xFF & addressData[0]) == 192
                    && (0xFF & addressData[1]) == 0
                    && (0xFF & addressData[2]) == 0
                    && (0xFF & addressData[3]) == 4;
        }

        return false;
    }

    public static ConnectivityManager getConnectivityManager() {
        // Fetched on every call rather than cached.
        return AndroidUtil.getSystemService(ConnectivityManager.class);
    }

    public static String getTransportName(int transportType) {
        // Any transport value not listed here, including transports added to the platform later,
        // gives UNKNOWN.
        switch(transportType) {
            case NetworkCapabilities.TRANSPORT_BLUETOOTH:
                return "BLUETOOTH";
            case NetworkCapabilities.TRANSPORT_CELLULAR:
                return "CELLULAR";
            case NetworkCapabilities.TRANSPORT_ETHERNET:
                return "ETHERNET";
            case NetworkCapabilities.TRANSPORT_LOWPAN:
                return "LOWPAN";
            case NetworkCapabilities.TRANSPORT_VPN:
                return "VPN";
            case NetworkCapabilities.TRANSPORT_WIFI:
                return "WIFI";
            case NetworkCapabilities.TRANSPORT_WIFI_AWARE:
                return "WIFI_AWARE";
        }

        return "UNKNOWN";
    }

}
