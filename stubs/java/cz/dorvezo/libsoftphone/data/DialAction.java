package cz.dorvezo.libsoftphone.data;

/**
 * Stand-in for the engine's dial action: one thing a button or gesture does with a number, named
 * in the app's settings. Only the voice call is at hand here.
 */
public enum DialAction {
    Call
}
