/*
 * Immutable pair of a stream key and whether its remote party is typing, passed along as one
 * value.
 */
package cz.dorvezo.softphone.message.handler;

/** Whether the remote party of a stream is composing a message. */
public class TypingStatusInfo {
    public final String streamKey;
    public final boolean typing;

    public TypingStatusInfo(String streamKey, boolean typing) {
        this.streamKey = streamKey;
        this.typing = typing;
    }
}
