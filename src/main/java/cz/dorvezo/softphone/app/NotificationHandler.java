package cz.dorvezo.softphone.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.softphone.message.data.UnreadMessagesInfo;

import java.util.HashMap;
import java.util.Map;

/** The app's notifications of new messages: one per stream (tagged with its key). */
public class NotificationHandler {
    /** The group that Chime meeting chat notifications are bundled in. */
    public static final String CHIME_MESSAGE_GROUP_NAME = "chime_message_group";
    private static final String CHANNEL_MESSAGE = "004_message_20200111";

    private final NotificationManager mManager = AndroidUtil.getSystemService(NotificationManager.class);
    /** The shown message notifications: stream key to notification id. */
    private final Map<String, Integer> mShown = new HashMap<>();

    public NotificationHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_MESSAGE,
                    AndroidUtil.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public String getChannelMessageId() {
        return CHANNEL_MESSAGE;
    }

    /** Shows the stream's unread messages under the id: its sender, the newest text and how many. */
    public void doNotification(MessageEvent msg, UnreadMessagesInfo info, int id) {
        RemoteUser sender = msg.getRemoteUser(0);
        String title = sender == null ? "" : sender.displayName != null ? sender.displayName
                : new ResolvedPeerAddress(sender.transportUri).getHumanReadable();
        mManager.notify(msg.getStreamKey(), id, new NotificationCompat.Builder(AndroidUtil.getApplicationContext(), CHANNEL_MESSAGE)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(msg.getBody())
                .setNumber(info.getUnreadMessageList().size())
                .setAutoCancel(true)
                .build());
        mShown.put(msg.getStreamKey(), id);
    }

    public void cancelMessageNotification(String streamKey) {
        Integer id = mShown.remove(streamKey);
        if (id != null) mManager.cancel(streamKey, id);
    }

    public void cancelAllMessageNotifications() {
        for (Map.Entry<String, Integer> shown : mShown.entrySet()) mManager.cancel(shown.getKey(), shown.getValue());
        mShown.clear();
    }
}
