/*
 * Drives connectivity through Robolectric's connectivity shadow and checks how the engine's
 * network tracking reacts. The network helper registers or removes a network with an interface, an
 * address and DNS servers, replays the matching callbacks to every registered callback and runs
 * the main looper. The tests then check the engine's network type, its listener notifications, its
 * name servers and its interface snapshot.
 */
package cz.dorvezo.ali.internal.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cz.dorvezo.app.Application;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.support.Listeners;

/** The engine watches the networks through NetworkInterfaceManager and tells its listeners of changes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** The system brings a network up (with its interface and DNS servers) or loses it, and tells the callbacks. */
    public static Network network(int id, int transport, boolean up, String address, String... dns) throws Exception {
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        Network network = ShadowNetwork.newInstance(id);
        LinkProperties link = new LinkProperties();
        // Interface names follow the id: id 13 gives if13, which the snapshot test expects.
        link.setInterfaceName("if" + id);
        link.addLinkAddress(new LinkAddress(address));
        for (String server : dns) link.addDnsServer(InetAddress.getByName(server));
        if (up) {
            // The legacy NetworkInfo always reports a connected Wi-Fi type; the capabilities below
            // carry the transport that was asked for.
            connectivity.addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(transport);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivity.setNetworkCapabilities(network, capabilities);
            connectivity.setLinkProperties(network, link);
        } else {
            connectivity.removeNetwork(network);
        }
        // A copy is iterated, so a callback that registers or unregisters during delivery can't
        // make the loop throw ConcurrentModificationException.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(connectivity.getNetworkCallbacks())) {
            if (up) {
                // Availability is delivered first, then link properties, so listeners learn of the
                // network before its addresses and DNS servers.
                callback.onAvailable(network);
                callback.onLinkPropertiesChanged(network, link);
            } else {
                callback.onLost(network);
            }
        }
        // Advancing the main looper clock by 100 ms runs work the callbacks posted with delays up
        // to that long; anything later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return network;
    }

    @Test
    public void engineFollowsTheNetworks() throws Exception {
        List<cz.dorvezo.libsoftphone.network.Network> changes = new ArrayList<>();
        Application.listeners.register((Listeners.OnNetworkChangeDetected) changes::add);

        // The servers are passed IPv6 first but expected IPv4 first, so getNameServers does not
        // keep the link's order.
        network(10, NetworkCapabilities.TRANSPORT_CELLULAR, true, "10.1.2.3/8", "2001:db8::53", "10.0.0.53");
        assertEquals(cz.dorvezo.libsoftphone.network.Network.Cellular, Instance.Network.get());
        assertEquals("[/10.0.0.53, /2001:db8:0:0:0:0:0:53]", NetworkUtil.getNameServers().toString());
        network(10, NetworkCapabilities.TRANSPORT_CELLULAR, false, "10.1.2.3/8");

        assertEquals(cz.dorvezo.libsoftphone.network.Network.None, Instance.Network.get());
        // Exactly two notifications arrive, one per change; the link-properties callback after
        // onAvailable adds none.
        assertEquals("[Cellular, None]", changes.toString());
    }

    @Test
    public void snapshotSkipsLinkLocalAndUnknownTransports() throws Exception {
        // Three networks: one with only a link-local IPv6 address, one over Bluetooth and one
        // plain Wi-Fi; only the last one survives in the snapshot.
        network(11, NetworkCapabilities.TRANSPORT_WIFI, true, "fe80::1/64");
        network(12, NetworkCapabilities.TRANSPORT_BLUETOOTH, true, "192.168.44.2/24");
        network(13, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.20/24");

        List<NetworkSnapshot.InterfaceInfo> interfaces = NetworkUtil.getNetworkInterfaces();
        assertEquals(1, interfaces.size());
        assertEquals("if13 /192.168.1.20/24", interfaces.get(0).getName() + " " + interfaces.get(0).getAddress() + "/" + interfaces.get(0).getMask());
        assertEquals(cz.dorvezo.libsoftphone.network.Network.Wifi, Instance.Network.get());
        // An address in no known subnet maps to handle 0.
        assertEquals(0, NetworkUtil.getNetworkHandle(InetAddress.getByName("192.168.9.9")));
    }
}
