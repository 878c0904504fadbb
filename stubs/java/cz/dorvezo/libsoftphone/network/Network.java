package cz.dorvezo.libsoftphone.network;

/** The engine's kind of data connection. */
public enum Network {
    None, Wifi, Cellular
}
