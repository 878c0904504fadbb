package cz.dorvezo.softphone.message;

/** Helpers for messages. */
public final class MessageUtil {
    private MessageUtil() {
    }

    /** The line a notification shows for a message: its sender, then its text. */
    public static String getAbbreviatedMessage(String sender, String text) {
        return sender == null || sender.isEmpty() ? text : sender + ": " + text;
    }
}
