/*
 * Captures, in one pass over a collection of networks, the addresses and DNS servers of every
 * connected network that has a supported transport. buildNetworkSnapshot moves the default network
 * to the front, filters each network on its info, link properties and capabilities, then emits one
 * InterfaceInfo per address that is not link-local and gathers name servers in first-seen order.
 * extractNameServers puts each network's IPv4 servers ahead of its IPv6 ones before they join the
 * shared set. The resulting lists go to the constructor and are returned as they are by the
 * getters.
 */
package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import cz.dorvezo.ali.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Wraps two things which construct at the same time:
 *  1) list of network interfaces
 *  2) nameservers
 */
public class NetworkSnapshot {
    private static final Log LOG = new Log(NetworkSnapshot.class);

    private ArrayList<InetAddress> mNameServers;
    private ArrayList<InterfaceInfo> mNetworkInterfaces;

    /**
     * Lets a component obtain a snapshot without knowing how it is built.
     */
    public interface Provider {
        NetworkSnapshot getNetworkSnapshot();
    }

    /**
     * One entry per address rather than per interface: a network with an IPv4 address and a global
     * IPv6 address yields two entries that share name, transport and handle.
     */
    public static class InterfaceInfo {
        private String name;
        private int transport;
        /**
         * Value of Network.getNetworkHandle(), or 0 below API 23.
         */
        private long networkHandle;
        private InetAddress address;
        /**
         * Prefix length of the address, for example 24 for an address in a /24 subnet.
         */
        private short mask;

        public InterfaceInfo(String name, int transport, long networkHandle, InetAddress address, short mask) {
            this.name = name;
            this.transport = transport;
            this.networkHandle = networkHandle;
            this.address = address;
            this.mask = mask;
        }

        public String getName() {
            return name;
        }

        public int getTransport() {
            return transport;
        }

        public long getNetworkHandle() {
            return networkHandle;
        }

        public InetAddress getAddress() {
            return address;
        }

        public short getMask() {
            return mask;
        }
    }

    /**
     * Stores the given lists without copying, and the getters return those same instances, so a
     * caller that mutates one changes the snapshot.
     */
    public NetworkSnapshot(ArrayList<InetAddress> nameServers, ArrayList<InterfaceInfo> interfaces) {
        mNetworkInterfaces = interfaces;
        mNameServers = nameServers;
    }

    public ArrayList<InterfaceInfo> getNetworkInterfaces() {
        return mNetworkInterfaces;
    }

    public ArrayList<InetAddress> getNameServers() {
        return mNameServers;
    }

    public static NetworkSnapshot buildNetworkSnapshot(ConnectivityManager connectivityManager, Collection<Network> networks) {
        ArrayList<InterfaceInfo> interfaces = new ArrayList<>();
        // A LinkedHashSet drops a server that several networks list while keeping its first
        // position, so the default network's servers come first.
        LinkedHashSet<InetAddress> nameServers = new LinkedHashSet<>();

        //Default network is first on the list of interfaces
        Network defaultNetwork = null;

        // The active network is only looked up above API 23, so on API 23 and older the input
        // order is kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            defaultNetwork = connectivityManager.getActiveNetwork();
        }
        // Reorders only when the default network is among the given ones, so a default outside
        // that collection is never added. addAll skips the already-present default; for example,
        // [wifi, cell] with cell as default becomes [cell, wifi].
        if (defaultNetwork != null && networks.contains(defaultNetwork)) {
            LinkedHashSet<Network> reordered = new LinkedHashSet<>();
            reordered.add(defaultNetwork);
            reordered.addAll(networks);
            networks = reordered;
        }

        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            // ConnectivityManager returns null for a network it no longer knows, and such a
            // network is skipped.
            if (networkInfo == null || linkProperties == null || networkCapabilities == null) {
                continue;
            }

            if (!networkInfo.isConnected()) {
                continue;
            }

            String name = linkProperties.getInterfaceName();
            long handle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? network.getNetworkHandle() : 0;
            // Reduces the capabilities to one transport with priority VPN, Wi-Fi, Ethernet,
            // cellular; null means none of these, for example Bluetooth.
            Integer transport = NetworkUtil.resolveNetworkTransport(networkCapabilities);

            if (name == null) {
                LOG.warning("Ignoring unknown network + " + networkInfo.toString());
                continue;
            }

            if (transport == null) {
                LOG.debug("Ignoring network with unsupported transport: " + networkInfo.toString());
                continue;
            }

            // The internet capability is required only of cellular networks; a Wi-Fi or Ethernet
            // network without it is still kept.
            if (transport == NetworkCapabilities.TRANSPORT_CELLULAR &&
                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                LOG.debug("Ignoring mobile network without internet capability: " + networkInfo.toString());
                continue;
            }

            // Name servers are collected before the address filter, so a network with only
            // link-local addresses still contributes its DNS servers.
            extractNameServers(linkProperties, nameServers);

            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                if (!linkAddress.getAddress().isLinkLocalAddress()) {
                    interfaces.add(
                        new InterfaceInfo(
                            name,
                            transport,
                            handle,
                            linkAddress.getAddress(),
                            (short)linkAddress.getPrefixLength()));
                }
            }
        }

        // Copying the set into a list keeps its insertion order.
        ArrayList<InetAddress> nameServersList = new ArrayList<>(nameServers);
        return new NetworkSnapshot(nameServersList, interfaces);
    }

    /**
     * Within one network, IPv4 servers come before IPv6; servers listed as v6, v4, v6 are added as
     * v4, v6, v6. A server already added by an earlier network keeps its earlier place.
     */
    private static void extractNameServers(LinkProperties linkProperties, LinkedHashSet<InetAddress> nameServers) {
        ArrayList<InetAddress> ipv6Servers = new ArrayList<>();
        ArrayList<InetAddress> ipv4Servers = new ArrayList<>();
        for (InetAddress server : linkProperties.getDnsServers()) {
            if (server instanceof Inet4Address) {
                ipv4Servers.add(server);
            }
            else {
                ipv6Servers.add(server);
            }
        }
        nameServers.addAll(ipv4Servers);
        nameServers.addAll(ipv6Servers);
    }
}
