/*
 * Callback with no arguments: the listener must read the network state itself.
 */
package cz.dorvezo.ali.internal.network;

/** Told when a monitored network appears, changes or is lost. */
public interface NetworkChangeListener {
    void onNetworkChangeDetected();
}
