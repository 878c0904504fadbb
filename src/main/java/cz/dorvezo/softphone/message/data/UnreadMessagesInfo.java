/*
 * Stores the caller's list without copying it, so later changes to that list show through
 * getUnreadMessageList.
 */
package cz.dorvezo.softphone.message.data;

import cz.dorvezo.libsoftphone.event.MessageEvent;

import java.util.List;

/** The unread messages of a stream, newest first. */
public class UnreadMessagesInfo {
    private final List<MessageEvent> mUnread;

    public UnreadMessagesInfo(List<MessageEvent> unread) {
        mUnread = unread;
    }

    public List<MessageEvent> getUnreadMessageList() {
        return mUnread;
    }
}
