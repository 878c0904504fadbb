package cz.dorvezo.libsoftphone.event;

/** Stand-in for the engine's notice that a remote party is (or stopped) composing a message. */
public class InboundComposingInfo {
    public final String streamKey;
    public final boolean composing;

    public InboundComposingInfo(String streamKey, boolean composing) {
        this.streamKey = streamKey;
        this.composing = composing;
    }
}
