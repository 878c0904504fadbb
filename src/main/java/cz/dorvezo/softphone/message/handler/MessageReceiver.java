package cz.dorvezo.softphone.message.handler;

import android.os.Build;

import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.libsoftphone.event.history.StreamFetchResult;
import cz.dorvezo.libsoftphone.event.history.StreamQuery;
import cz.dorvezo.softphone.app.NotificationHandler;
import cz.dorvezo.softphone.app.NotifyTimeOutFilter;
import cz.dorvezo.softphone.message.MessageDetailActivity;
import cz.dorvezo.softphone.message.MessageUtil;
import cz.dorvezo.softphone.message.data.UnreadMessagesInfo;
import cz.dorvezo.util.Types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Decides whether an incoming message posts a notification, and cancels notifications once their
 * streams have no unread messages left.
 */
class MessageReceiver {
    private static final Log LOG = new Log(MessageReceiver.class);

    private NotificationHandler mNotificationHandler;

    /**
     * Incoming messages pass through a timeout filter before a notification is shown, so bursts
     * are not shown one by one.
     */
    private NotifyTimeOutFilter mNotifyTimeOutFilter = new NotifyTimeOutFilter(
            new int[] { 700, 10000, 30000 }, 2) {
        @Override
        public void doNotification(Event incomingEvent) {
            processNotification((MessageEvent) incomingEvent);
        }
    };

    public MessageReceiver(NotificationHandler notificationHandler) {
        mNotificationHandler = notificationHandler;
    }

    void onEventsChanged(final ChangedStreams changedStreams) {
        updateMessageNotifications(new ArrayList<>(Arrays.asList(changedStreams.streamKeys)));
    }

    void onNewMessage(final MessageEvent msg) {
        mNotifyTimeOutFilter.onIncomingNotification(msg);
    }

    void processNotification(MessageEvent msg) {
        // A message flagged readElsewhere never notifies; a missing flag counts as false.
        if (Types.toBool(msg.transients.get("readElsewhere"), false)) {
            return; // Read elsewhere
        }

        // Verify if message is not from chat where we are currently sit in
        MessageDetailActivity activity = Activity.getLast(MessageDetailActivity.class);
        // No notification while the resumed detail screen shows the same stream. The last detail
        // activity may be paused, in which case the message still notifies.
        if (activity != null && activity.isActivityResumed()) {
            if (activity.getEventStream() != null &&
                activity.getEventStream().key.equals(msg.getStream().key)) {
                return;
            }
        }
        String streamKey = msg.getStreamKey();
        UnreadMessagesInfo info = MessageUtil.getUnreadMessagesCount(streamKey);
        // A notification is posted only if the stream still has unread messages. Do-not-disturb on
        // the message's account suppresses it.
        if (!info.getUnreadMessageList().isEmpty()) {
            if (Instance.Registration.isDndActive(msg.getAccountId())) {
                return;
            }
            mNotificationHandler.doNotification(msg, info, 100);
        }
    }

    /**
     * returns the streams with the given keys, or null when none are found
     */
    private List<EventStream> getEventStreams(List<String> streamKeys) {
        // Null keys are removed from the caller's list in place. The list must therefore be
        // modifiable; a fixed-size list from Arrays.asList would throw here.
        streamKeys.removeAll(Collections.singleton(null));
        StreamQuery sq = new StreamQuery();
        sq.withStreamKeys = streamKeys.toArray(new String[0]);
        StreamFetchResult result = Instance.Events.fetch(sq);
        // Returns null rather than an empty list when no stream matches, so callers must check for
        // null.
        return (result.streams.length > 0) ? Arrays.asList(result.streams) : null;
    }

    private boolean isIncomingMessageStream(String streamKey) {
        EventQuery query = new EventQuery();
        query.eventType = MessageEvent.class;
        query.directionMask = Event.DIRECTION_INCOMING;
        query.streamKey = streamKey;
        return Instance.Events.fetch(query).events.length > 0;
    }

    /**
     * delete the notifications associated with streams that have no unread messages
     * @param changedStreamKeys The changed Streams
     */
    private void updateMessageNotifications(List<String> changedStreamKeys) {
        // An empty key list returns before any store query is made.
        if(changedStreamKeys.size() == 0) {
            return;
        }

        List<EventStream> changedStreams = getEventStreams(changedStreamKeys);
        if (changedStreams == null) {
            return; // No streams
        }

        // From Android N per-stream notifications can be cancelled. Below that, the first read
        // stream cancels all message notifications and ends the loop, since the rest are already
        // gone.
        boolean cancel_per_notification_supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        for (EventStream stream : changedStreams) {
            // Streams that still have unread messages keep their notification.
            if (stream.getUnreadCount() != 0) {
                continue;
            }

            if(isIncomingMessageStream(stream.key)) {
                if(cancel_per_notification_supported) {
                    mNotificationHandler.cancelMessageNotification(stream.key);
                } else {
                    mNotificationHandler.cancelAllMessageNotifications();
                    break;
                }
            }
        }
    }

    /**
     * clear existing message notifications in pull down menu
     */
    void clearMessageNotifications() {
        mNotificationHandler.cancelAllMessageNotifications();
    }

    /**
     * Returns message notification channel identifier.
     * @return message notification channel identifier
     */
    String getNotificationChannel() {
        return mNotificationHandler.getChannelMessageId();
    }

    /**
     * Mark unread messages to the stream with specific stream key up to specific time as read.
     * It will decrease number representing how many messages are unread for this stream.
     * It will clear new message notifications if there is some
     * @param streamKey identifier of the stream in which messages to be marked as read
     * @param markAsReadTime timestamp until which messages within this stream will be marked as read
     */
    void markMessagesRead(final String streamKey, final Timestamp markAsReadTime) {
        // An unknown stream key is silently ignored.
        EventStream currentStream = EventStream.load(streamKey);
        if (currentStream == null) {
            return;
        }

        // Streams with nothing unread are not saved again, which avoids needless writes and change
        // events.
        if (currentStream.getUnreadCount() > 0) {
            if(markAsReadTime != null) {
                currentStream.setLastSeenTimestamp(markAsReadTime);
            } else {
                currentStream.setLastSeenNow();
            }
            currentStream.save();
        }
    }

    /**
     * Mark unread messages to the stream with each specific stream key up to current time as read.
     * It will decrease number representing how many messages are unread for each stream.
     * It will clear new message notifications if there is some
     * @param streamKeys identifiers of the streams in which messages to be marked as read
     */
    void markMessagesRead(final List<String> streamKeys) {
        // The passed list may lose its null entries here.
        List<EventStream> changedStreams = getEventStreams(streamKeys);
        if (changedStreams == null) {
            return; // No streams
        }
        for (EventStream stream : changedStreams) {
            if (stream.getUnreadCount() > 0) {
                stream.setLastSeenNow();
                stream.save();
            }
        }
    }

    /**
     * Mark all messages unread messages to any stream as read.
     * It will decrease numbers representing how many messages are unread for each stream.
     * It will clear all new message notifications in pull down menu
     */
    public void markAllMessagesRead() {
        StreamQuery sq = new StreamQuery();
        // Every stream except the legacy call history stream is marked read.
        sq.withoutStreamKeys = new String[] {
                StreamQuery.legacyCallHistoryStreamKey()
        };
        StreamFetchResult result = Instance.Events.fetch(sq);
        for (EventStream stream: result.streams) {
            if (stream.getUnreadCount() > 0) {
                stream.setLastSeenNow();
                stream.save();
            }
        }
    }
}
