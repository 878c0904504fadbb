/*
 * Posts message and missed-call notifications through the base handler and tracks which message
 * streams currently have a notification. Each stream's id is derived from its key, so a new
 * message in a stream replaces that stream's earlier notification. mShown keeps one newest line
 * per stream. Every show or cancel recomputes the group summary, which appears only while two or
 * more streams are listed. Channels are created on demand and the message channel is recreated
 * when attributes change.
 */
package cz.dorvezo.softphone.app;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.softphone.message.MessageDetailActivity;
import cz.dorvezo.softphone.message.MessageUtil;
import cz.dorvezo.softphone.message.data.UnreadMessagesInfo;
import cz.dorvezo.softphone.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's notifications of new messages: one per stream, bundled in a group, with a summary
 * while several streams are shown. A tap opens the stream's detail.
 */
public class NotificationHandler extends BaseNotificationHandler {
    /** The group that Chime meeting chat notifications are bundled in. */
    public static final String CHIME_MESSAGE_GROUP_NAME = "chime_message_group";
    /** The group that message notifications are bundled in. */
    public static final String MESSAGE_GROUP_NAME = "message_group";

    /** The shown message notifications: stream key to its newest line; their ids come from the keys. */
    private final Map<String, String> mShown = new LinkedHashMap<>();
    /**
     * Set by each doNotification call; cancels use the last stored value, which is 0 until the
     * first message arrives.
     */
    private int mSummaryId;

    @Override
    protected void reviewNotificationChannels() {
        // Each channel is created only when it is missing, so repeated calls leave an existing
        // channel as it is.
        if (!isNotificationChannelExist(CHANNEL_MESSAGE))
            createNotificationChannel(CHANNEL_MESSAGE, AndroidUtil.getString(R.string.notification_channel_messages),
                    NotificationManager.IMPORTANCE_HIGH, true, true, true, true);
        if (!isNotificationChannelExist(CHANNEL_MISSED_CALL))
            createNotificationChannel(CHANNEL_MISSED_CALL, AndroidUtil.getString(R.string.notification_channel_missed_calls),
                    NotificationManager.IMPORTANCE_DEFAULT, true, false, true, true);
    }

    /** Messages sound with the system's default sound. */
    @Override
    public void updateNotificationAttributes() {
        // Message and missed-call notifications both pass this field as their sound.
        mSoundUri = null;
    }

    /** Creates the message channel again, so that changed attributes take effect. */
    @Override
    public void updateNotificationChannel() {
        // Android does not let an app change most attributes of a channel once it exists, so the
        // channel is deleted and rebuilt by reviewNotificationChannels. The missed-call channel
        // still exists and is skipped.
        mManager.deleteNotificationChannel(CHANNEL_MESSAGE);
        reviewNotificationChannels();
    }

    public String getChannelMessageId() {
        return CHANNEL_MESSAGE;
    }

    /**
     * Shows the stream's unread messages: its sender, the newest text, each unread line and how
     * many; summaryId is the id of the group's summary.
     */
    public void doNotification(MessageEvent msg, UnreadMessagesInfo info, int summaryId) {
        String streamKey = msg.getStreamKey();
        String title = getSenderName(msg.getRemoteUser(0));
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        // Every unread line goes into the expanded inbox view, while the collapsed text is the
        // newest message body.
        for (MessageEvent unread : info.getUnreadMessageList())
            style.addLine(unread.getBody());
        // The stream key goes into the data URI, which makes intents for different streams differ,
        // and into the extra keyed by the detail screen's constant.
        Intent intent = getIntent(AndroidUtil.getContext(), MessageDetailActivity.class, null)
                .setData(Uri.fromParts("stream", streamKey, null))
                .putExtra(MessageDetailActivity.EXTRA_STREAM_KEY, streamKey);
        // The id must come from the same derivation cancelMessageNotification uses, or cancels
        // would miss. The unread count is passed as the notification's number.
        showNotification(intent, title, msg.getBody(), msg.getBody(), style, null, NotificationCompat.DEFAULT_ALL,
                mSoundUri, Utils.getUniqueIdFromString(streamKey), null, R.drawable.ic_notification_message, false,
                true, NotificationCompat.PRIORITY_HIGH, null, NotificationCompat.CATEGORY_MESSAGE, CHANNEL_MESSAGE,
                info.getUnreadMessageList().size(), MESSAGE_GROUP_NAME);
        // Putting an existing key replaces its line but keeps its place in the LinkedHashMap, so
        // summary lines stay in order of each stream's first notification.
        mShown.put(streamKey, MessageUtil.getAbbreviatedMessage(title, msg.getBody()));
        mSummaryId = summaryId;
        showSummary();
    }

    /** The summary lists each stream's newest line; one stream alone needs none. */
    private void showSummary() {
        // Example: once a cancel leaves one stream, the summary is removed and the single
        // notification stands alone. With two streams, the summary lists both lines and its text
        // is formatted with the count 2.
        if (mShown.size() < 2) {
            cancelNotification(mSummaryId);
            return;
        }
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (String line : mShown.values())
            style.addLine(line);
        String text = AndroidUtil.getString(R.string.message_notification_conversations, mShown.size());
        style.setSummaryText(text);
        showNotification(getIntent(AndroidUtil.getContext(), TabActivity.class, null), AndroidUtil.getString(R.string.app_name),
                text, null, style, null, 0, null, mSummaryId, null, R.drawable.ic_notification_message, false, true,
                NotificationCompat.PRIORITY_HIGH, null, NotificationCompat.CATEGORY_MESSAGE, CHANNEL_MESSAGE, mShown.size(),
                MESSAGE_GROUP_NAME, true, null);
    }

    /** The one missed-call notification: the newest caller and how many calls were missed; a tap opens the app. */
    public void doMissedCallNotification(RemoteUser caller, int count, int notificationId) {
        // The caller chooses the id; posting again with the same id replaces the earlier
        // notification, and count becomes its number.
        showNotification(getIntent(AndroidUtil.getContext(), TabActivity.class, null), AndroidUtil.getString(R.string.notification_channel_missed_calls),
                getSenderName(caller), null, null, null, NotificationCompat.DEFAULT_ALL, mSoundUri, notificationId, null,
                android.R.drawable.sym_call_missed, false, true, NotificationCompat.PRIORITY_DEFAULT, null,
                NotificationCompat.CATEGORY_MISSED_CALL, CHANNEL_MISSED_CALL, count, null);
    }

    private static String getSenderName(RemoteUser sender) {
        if (sender == null)
            return "";
        // Without a display name, a readable form of the transport URI is used; a null sender
        // gives an empty title.
        return sender.displayName != null ? sender.displayName : new ResolvedPeerAddress(sender.transportUri).getHumanReadable();
    }

    public void cancelMessageNotification(String streamKey) {
        // A stream that has no recorded notification returns without touching any notification or
        // the summary.
        if (mShown.remove(streamKey) == null)
            return;
        cancelNotification(Utils.getUniqueIdFromString(streamKey));
        showSummary();
    }

    public void cancelAllMessageNotifications() {
        // Every stream's notification is cancelled before the map is cleared, and then the summary
        // under the last stored id.
        for (String streamKey : mShown.keySet())
            cancelNotification(Utils.getUniqueIdFromString(streamKey));
        mShown.clear();
        cancelNotification(mSummaryId);
    }
}
