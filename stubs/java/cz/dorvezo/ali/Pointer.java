package cz.dorvezo.ali;

/**
 * Stand-in for the engine's base of Java objects backed by a native peer. Without the native
 * library the peer lives in the Robolectric shadows (stubs/shadows), so this holds nothing.
 */
public class Pointer {
}
