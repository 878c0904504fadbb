package cz.dorvezo.libsoftphone.network;

/** Stand-in for the engine's network types: the kind of network the device is on. */
public enum Network {
    None, Wifi, Cellular
}
