/*
 * Builds and posts Android notifications for chat messages in a meeting, and keeps the channel
 * used for them in step with the default account's text tone. updateNotificationAttributes picks
 * the channel id and sound from that tone, and updateNotificationChannel then recreates the
 * channel, so the former must run first. doNotification groups messages by sender and posts one
 * child notification per sender on Android N and later. It also posts a combined summary, except
 * on N and later when there is exactly one sender. The child ids it stores are what
 * cancelAllChimeMessageNotifications later cancels.
 */
package cz.dorvezo.softphone.chime.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.data.RingtoneItem;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.ringtone.RingtoneHandler;
import cz.dorvezo.softphone.app.BaseNotificationHandler;
import cz.dorvezo.softphone.app.NotificationHandler;
import cz.dorvezo.softphone.chime.MeetingActivity;
import cz.dorvezo.softphone.chime.data.ChimeChatMessage;
import cz.dorvezo.softphone.graphics.drawable.AvatarDrawable;
import cz.dorvezo.softphone.message.MessageUtil;
import cz.dorvezo.softphone.message.data.NotificationGroup;
import cz.dorvezo.softphone.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChimeNotificationHandler extends BaseNotificationHandler {
    /**
     * Lazily created single instance returned by getInstance; the constructor is private, so this
     * is the only way to obtain one.
     */
    public static ChimeNotificationHandler sChimeNotificationHandler;

    public static final int ID_MESSAGE_CHIME = 102;

    /**
     * Current channel id; it starts as the default channel id and updateNotificationAttributes
     * replaces it with a silent or per-tone id.
     */
    private String mChannelChimeMessageId = "007_chime_message_20210803";
    /**
     * Maps each sender's stream key to the child notification id posted for it by the latest
     * doNotification call on Android N and later.
     */
    private HashMap<String, Integer> mIdChimeMessageNotificationGroups = new HashMap<>();

    private ChimeNotificationHandler() {
        // to ensure that nobody outside this class tries to create an instance of this class
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ChimeNotificationHandler getInstance() {
        if (sChimeNotificationHandler == null) {
            synchronized (ChimeNotificationHandler.class) {
                if (sChimeNotificationHandler == null) {
                    sChimeNotificationHandler = new ChimeNotificationHandler();
                }
            }
        }
        return sChimeNotificationHandler;
    }


    @Override
    protected void reviewNotificationChannels() {
        // An empty id is reset to the default so the delete below has a channel id to remove.
        if (TextUtils.isEmpty(mChannelChimeMessageId)) {
            mChannelChimeMessageId = "007_chime_message_20210803";
        }
        String channelName = AndroidUtil.getString(R.string.channel_messages);

        // Deletes whichever channel is current, then always creates the default channel with sound
        // enabled, whatever the current id is.
        mManager.deleteNotificationChannel(mChannelChimeMessageId);
        createNotificationChannel("007_chime_message_20210803", channelName, NotificationManager.IMPORTANCE_DEFAULT,
            true, true, true, true);
    }

    @Override
    public void updateNotificationAttributes() {
        String defaultAccountId = Instance.Registration.getDefaultAccountId();
        RingtoneItem currentTextTone = RingtoneHandler.getInstance().getCurrentTextTone(defaultAccountId);
        // A missing tone or the default tone uses the default channel and no explicit sound.
        // Silent maps to a separate channel whose id ends in message_silent, which
        // updateNotificationChannel reads as sound off.
        if (currentTextTone == null || currentTextTone.getResource().equals("default")) {
            mChannelChimeMessageId = "007_chime_message_20210803";
            mSoundUri = null;
        } else if (currentTextTone.getResource().equals("silent")) {
            mChannelChimeMessageId = "message_silent";
            mSoundUri = null;
        } else {
            mSoundUri = Uri.parse(currentTextTone.getResource());
            // On Android O and later a channel's sound is fixed when the channel is created, so
            // each custom tone gets its own channel id. For example, a tone URI whose last path
            // segment is 42 yields the default id followed by _42. Below O the id is left as it
            // was and only mSoundUri changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannelChimeMessageId = String.format(Locale.ROOT, "%1$s_%2$s", "007_chime_message_20210803",
                    mSoundUri.getLastPathSegment());
            }
        }
    }

    @Override
    public void updateNotificationChannel() {
        String channelName = AndroidUtil.getString(R.string.channel_messages);

        mManager.deleteNotificationChannel(mChannelChimeMessageId);
        // Sound is enabled for every channel except the silent one chosen in
        // updateNotificationAttributes.
        boolean isSoundEnabled = !mChannelChimeMessageId.endsWith("message_silent");
        createNotificationChannel(mChannelChimeMessageId, channelName, NotificationManager.IMPORTANCE_DEFAULT,
            true, true, true, isSoundEnabled);
    }

    /**
     * Expects a non-empty list: with no messages there are no groups, and the single-group branch
     * below reads the first message.
     */
    public void doNotification(List<ChimeChatMessage> chimeChatMsgList,
                               String conversationTitle, int notificationId) {
        Context context = AndroidUtil.getContext();
        NotificationCompat.InboxStyle combinedStyle = new NotificationCompat.InboxStyle();

        Intent selectIntent = getIntent(context, MeetingActivity.class, "cz.dorvezo.softphone.CHIME_MESSAGE");
        // Insertion-ordered map, so senders appear in the order of their first message. Each group
        // collects that sender's lines, while combinedStyle collects every line.
        LinkedHashMap<String, NotificationGroup> notificationGroups = new LinkedHashMap<>();

        for (ChimeChatMessage msg : chimeChatMsgList) {
            String streamKey = msg.getSenderAccountId();
            String title = msg.getDisplayName();
            String text = MessageUtil.getAbbreviatedMessage(title, msg.getContent());

            NotificationCompat.InboxStyle style;
            if (!notificationGroups.containsKey(streamKey)) {
                style = new NotificationCompat.InboxStyle();
                notificationGroups.put(streamKey, new NotificationGroup(style, title, text, streamKey, null));
            } else {
                NotificationGroup group = notificationGroups.get(streamKey);
                group.incrementCount();
                style = group.getStyle();
            }
            style.addLine(text);
            combinedStyle.addLine(text);
        }

        boolean oneContact = notificationGroups.size() == 1;

        String title;
        int count = chimeChatMsgList.size();
        String text;

        // With one sender, the title is that sender's name and the text a pluralized message
        // count. With several senders, three messages from two senders give the conversation title
        // and a text formatted with 3 and 2.
        if (notificationGroups.size() <= 1) {
            ChimeChatMessage oneMsg = chimeChatMsgList.get(0);
            title = oneMsg.getDisplayName();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // Shows group conversation messages in all format on Android M and lower
                title = AndroidUtil.getString(R.string.app_name);
            }
            text = AndroidUtil.getString(R.plurals.messages, count);
        } else {
            title = conversationTitle;
            text = AndroidUtil.getString(R.string.chime_meeting_msg_conversation, count, notificationGroups.size());
        }

        // On Android N and later each sender gets its own child notification in the chime message
        // group, with an avatar bitmap built from the sender's title and stream key. The id map is
        // cleared first, so it holds only this call's ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mIdChimeMessageNotificationGroups.clear();
            for (Map.Entry<String, NotificationGroup> entry : notificationGroups.entrySet()) {
                NotificationGroup notificationGroup = entry.getValue();
                // Group ids come from the stream key. Each child is posted with its own id, which
                // is also stored here for cancelAllChimeMessageNotifications.
                int id = Utils.getUniqueIdFromString(notificationGroup.getStreamKey());
                mIdChimeMessageNotificationGroups.put(notificationGroup.getStreamKey(), id);

                ArrayList<NotificationCompat.Action> buttons = new ArrayList<>();
                ArrayList<String> quickReplies = new ArrayList<>();
                quickReplies.add(notificationGroup.getStreamKey());
                Bitmap iconBitmap = AvatarDrawable.getDefaultNotificationBitmap(
                    notificationGroup.getTitle(),
                    notificationGroup.getStreamKey(),
                    mNotificationIconSize);
                showNotification(selectIntent, notificationGroup.getTitle(), notificationGroup.getText(),
                    notificationGroup.getText(), notificationGroup.getStyle(), buttons, NotificationCompat.DEFAULT_ALL,
                    mSoundUri, id, iconBitmap, R.drawable.ic_notification_message,
                    false, true, NotificationCompat.PRIORITY_DEFAULT, null, "msg",
                    mChannelChimeMessageId, NO_COUNT, NotificationHandler.CHIME_MESSAGE_GROUP_NAME, false, null);
            }
        }

        // The summary with the combined inbox is posted below N, and on N and later only when
        // there are two or more senders. One sender on N or later gets only its child
        // notification.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && oneContact)) {
            combinedStyle.setSummaryText(text);
            showNotification(selectIntent, title, text, text, combinedStyle, null,
                NotificationCompat.DEFAULT_ALL, mSoundUri, notificationId, null, R.drawable.ic_notification_message,
                false, true, NotificationCompat.PRIORITY_DEFAULT, null, "msg",
                mChannelChimeMessageId, chimeChatMsgList.size(), NotificationHandler.CHIME_MESSAGE_GROUP_NAME, true, null);
        }
    }

    /**
     * Cancels each child id from the latest doNotification call, then the fixed ID_MESSAGE_CHIME
     * id.
     */
    public void cancelAllChimeMessageNotifications() {
        for (int id : mIdChimeMessageNotificationGroups.values()) {
            cancelNotification(id);
        }
        cancelNotification(ID_MESSAGE_CHIME);
    }
}
