package cz.dorvezo.softphone.app;

/** The app's notifications. */
public class NotificationHandler {
    /** The group that Chime meeting chat notifications are bundled in. */
    public static final String CHIME_MESSAGE_GROUP_NAME = "chime_message_group";
}
