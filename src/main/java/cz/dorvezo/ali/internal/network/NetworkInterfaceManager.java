package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.Network;

import cz.dorvezo.ali.AndroidUtil;

import java.util.Arrays;
import java.util.Collection;

/**
 * Coalesces bursts of monitor callbacks into one delayed listener notification on
 * AndroidUtil.handler; notifications only go out while enabled.
 */
public class NetworkInterfaceManager implements NetworkChangeListener {

    private static int UPDATE_MSG_DELAY_MILLIS = 50;

    protected final ConnectivityManager mConnectivityManager;

    private NetworkMonitor mRequestedNetworkMonitor; //monitoring one specific requested network
    private NetworkMonitor mGeneralNetworkMonitor; //general monitoring of all network interfaces
    private boolean mEnabled = false;

    private NetworkChangeListener mListener;
    private boolean mUpdateMessagePending = false;

    /**
     * Create manager and optionally set up network monitoring.
     *
     * @param listener The listener to track changes on the monitored networks.
     * @param monitoredTransport If specified, an active request for that transport will be registered.
     * @param monitorAllTransports If true, general monitoring of all interfaces will be enabled.
     */
    public NetworkInterfaceManager(NetworkChangeListener listener, Integer monitoredTransport, boolean monitorAllTransports) {
        mConnectivityManager = AndroidUtil.getSystemService(ConnectivityManager.class);
        mListener = listener;
        if (monitoredTransport != null) {
            mRequestedNetworkMonitor = NetworkMonitor.forTransportTypeRequest(monitoredTransport, this);
        }
        if (monitorAllTransports) {
            mGeneralNetworkMonitor = NetworkMonitor.forGeneralInterfaceMonitoring(this);
        }
    }

    public void enable() {
        if (mEnabled) {
            return;
        }
        // Either monitor may be null when not requested in the constructor; the helpers skip it.
        enable(mRequestedNetworkMonitor);
        enable(mGeneralNetworkMonitor);
        mEnabled = true;
    }

    public void disable() {
        if (mEnabled) {
            disable(mRequestedNetworkMonitor);
            disable(mGeneralNetworkMonitor);
        }
        // Drops a pending notification so the listener is not called after disable. The cancelled
        // run never clears mUpdateMessagePending, so it is cleared here to let later posts go out.
        AndroidUtil.handler.removeCallbacks(mNotifyMsg);
        mUpdateMessagePending = false;
        mEnabled = false;
    }

    //----- NETWORK CHANGE RELATED ------- //
    @Override
    public void onNetworkChangeDetected() {
        postUpdateMessage();
    }

    private void postUpdateMessage() {
        // At most one message is queued at a time; changes arriving within the 50 ms delay fold
        // into it.
        if (!mUpdateMessagePending && mEnabled) {
            mUpdateMessagePending = true;
            AndroidUtil.handler.postDelayed(mNotifyMsg, UPDATE_MSG_DELAY_MILLIS);
        }
    }

    private final Runnable mNotifyMsg = () -> notifyListener();

    private void notifyListener() {
        // Cleared before calling out so a change reported during the listener call schedules a new
        // message.
        mUpdateMessagePending = false;
        if (mListener != null) {
            mListener.onNetworkChangeDetected();
        }
    }

    /**
     * Queries the system directly, not the monitors' tracked sets, so it lists every network the
     * system knows.
     */
    public Collection<Network> getNetworks() {
        return Arrays.asList(mConnectivityManager.getAllNetworks());
    }

    private void enable(NetworkMonitor monitor) {
        if (monitor != null) {
            monitor.start();
        }
    }

    private void disable(NetworkMonitor monitor) {
        if (monitor != null) {
            monitor.stop();
        }
    }
}
