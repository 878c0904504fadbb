/*
 * Holds one stream's notification data while messages are grouped. It keeps the inbox style,
 * title, last text, stream key and icon, and counts how many messages the group holds.
 */
package cz.dorvezo.softphone.message.data;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/** The messages of one stream in a notification: its style, title, last text and count. */
public class NotificationGroup {
    private final NotificationCompat.InboxStyle mStyle;
    private final String mTitle;
    private final String mText;
    private final String mStreamKey;
    private final Bitmap mIcon;
    /**
     * Starts at 1 because a group is made for its first message. Each incrementCount adds one, so
     * three messages give 3.
     */
    private int mCount = 1;

    public NotificationGroup(NotificationCompat.InboxStyle style, String title, String text, String streamKey, Bitmap icon) {
        mStyle = style;
        mTitle = title;
        mText = text;
        mStreamKey = streamKey;
        mIcon = icon;
    }

    public void incrementCount() {
        mCount++;
    }

    public int getCount() {
        return mCount;
    }

    public NotificationCompat.InboxStyle getStyle() {
        return mStyle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getStreamKey() {
        return mStreamKey;
    }
}
