package cz.dorvezo.libsoftphone.network;

/** Stand-in for the engine's kind of network the device is on. */
public enum Network {
    None, Wifi, Mobile, Other
}
