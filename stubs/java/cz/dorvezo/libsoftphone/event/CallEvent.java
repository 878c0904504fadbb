package cz.dorvezo.libsoftphone.event;

/** Stand-in for the engine's call event: the record of one call. */
public class CallEvent {
}
