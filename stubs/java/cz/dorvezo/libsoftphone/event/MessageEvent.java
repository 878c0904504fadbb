package cz.dorvezo.libsoftphone.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the engine's message event: a text body and attached files, each with an id. */
public class MessageEvent extends Event {
    /** Sending results. */
    public static final int RESULT_FAILED = 4, RESULT_SENT = 8;

    private final String mBody;
    final List<Long> attachments = new ArrayList<>();

    public MessageEvent(Timestamp timestamp, int direction, String accountId, RemoteUser remoteUser, String body,
                        long... attachmentIds) {
        super(timestamp, direction, accountId, remoteUser);
        mBody = body;
        for (long id : attachmentIds) attachments.add(id);
    }

    public String getBody() {
        return mBody;
    }

    public int getAttachmentCount() {
        return attachments.size();
    }

    public boolean hasAttachment(long attachmentId) {
        return attachments.contains(attachmentId);
    }
}
