/*
 * Shared base for posting system notifications. On construction it cancels all existing
 * notifications, sets up an image loader and icon size, and, on Android O and later, asks the
 * subclass to review its channels. Subclasses register channels through createNotificationChannel,
 * whose sound comes from mSoundUri, and remove stale channels with deleteNotificationChannels. To
 * post, showNotification calls buildNotification and passes the result to
 * NotificationManager.notify. buildNotification sets each option only when its argument is
 * non-null, true, or not NO_COUNT. The Channel and Defaults annotations limit, at compile time,
 * which channel IDs and default flags callers may pass.
 */
package cz.dorvezo.softphone.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Activity;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotificationHandler
{
	/**
	 * Value for the count argument that leaves the notification's number unset.
	 */
	public static final int NO_COUNT = -1;
	public static final String CHANNEL_MESSAGE_SILENT = "message_silent";

	/**
	 * Once a channel exists, the app cannot change its sound, vibration or importance, so a
	 * different set of those settings needs a different ID here. deleteNotificationChannels then
	 * removes IDs that are no longer listed.
	 */
	protected final static String CHANNEL_PUSH = "000_push_20200111";
	protected final static String CHANNEL_CALL_INCOMING = "001_call_incoming_20201202";
	protected final static String CHANNEL_CALL_IN_PROGRESS = "002_call_in_progress_20200111";
	protected final static String CHANNEL_MISSED_CALL = "003_call_missed_20200111";
	protected final static String CHANNEL_MESSAGE = "004_message_20200111";
	protected final static String CHANNEL_VOICEMAIL = "005_voicemail_20200111";
	protected final static String CHANNEL_INFO = "006_info_20200111";
	protected final static String CHANNEL_CHIME_MESSAGE = "007_chime_message_20210803";

	/**
	 * flag = true lets callers combine these default flags with bitwise OR, for example
	 * DEFAULT_SOUND | DEFAULT_LIGHTS.
	 */
	@IntDef(flag = true, value = {
			NotificationCompat.DEFAULT_SOUND,
			NotificationCompat.DEFAULT_VIBRATE,
			NotificationCompat.DEFAULT_LIGHTS,
			NotificationCompat.DEFAULT_ALL
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Defaults { }

	@StringDef(value = {
			CHANNEL_PUSH,
			CHANNEL_CALL_INCOMING,
			CHANNEL_CALL_IN_PROGRESS,
			CHANNEL_MISSED_CALL,
			CHANNEL_MESSAGE,
			CHANNEL_VOICEMAIL,
			CHANNEL_INFO,
			CHANNEL_CHIME_MESSAGE
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Channel { }


	/**
	 * Set at field initialization, so it is ready before the constructor body calls cancelAll.
	 */
	protected final NotificationManager mManager = AndroidUtil.getSystemService(NotificationManager.class);

	protected int mNotificationIconSize;
	protected ImageLoader mImageLoader;

	protected Uri mSoundUri;

	public BaseNotificationHandler()
	{
		// Clears any notifications this app already has posted before the handler starts posting
		// its own.
		mManager.cancelAll();
		mImageLoader = new ImageLoader(Glide.with(AndroidUtil.getApplicationContext()));
		mNotificationIconSize = AndroidUtil.getDimension(R.dimen.dimen_stream_icon);

		// NotificationChannel exists only from API 26, so channel review is skipped on earlier
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			reviewNotificationChannels();
	}

	public abstract void updateNotificationChannel();

	protected abstract void reviewNotificationChannels();

	public abstract void updateNotificationAttributes();

	/**
	 * Callers must be on API 26 or later. Every channel of this app whose ID is missing from the
	 * list is deleted, except the system default channel; an empty list deletes all the others.
	 */
	protected void deleteNotificationChannels(List<String> activeNotificationChannels)
	{
		for (NotificationChannel channel : mManager.getNotificationChannels())
			if (!NotificationChannel.DEFAULT_CHANNEL_ID.equals(channel.getId()))
				if (!activeNotificationChannels.contains(channel.getId()))
					mManager.deleteNotificationChannel(channel.getId());
	}

	/**
	 * With is_sound false the channel is silent. With is_sound true and no mSoundUri, the system
	 * default sound is kept; otherwise mSoundUri plays. Registering an ID that already exists does
	 * not change the sound or vibration it was first created with.
	 */
	protected void createNotificationChannel(String channelId, String channelName, int importance, boolean lights, boolean vibration, boolean isDisplayBadge, boolean is_sound)
	{
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

		channel.enableLights(lights);
		channel.enableVibration(vibration);
		if (!is_sound)
			channel.setSound(null, null);
		else if (mSoundUri != null) {
			// Alarm usage plays the channel sound as an alarm, not as an ordinary notification
			// sound.
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setUsage(AudioAttributes.USAGE_ALARM)
					.build();
			channel.setSound(mSoundUri, audioAttributes);
		}
		channel.setShowBadge(isDisplayBadge);

		mManager.createNotificationChannel(channel);
	}

	/**
	 * Always false below API 26, where the system has no channels.
	 */
	protected boolean isNotificationChannelExist(String channel_name)
	{
		boolean isExist = false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			isExist = mManager.getNotificationChannel(channel_name) != null;

		return isExist;
	}

	protected void showNotification(Intent intent, String title, String text, String ticker, NotificationCompat.Style style,
	                                ArrayList<NotificationCompat.Action> actionList, @Defaults int defaults, Uri soundUri,
	                                int notificationId, Bitmap largeIcon, int smallIcon, boolean ongoing, boolean autoCancel,
											int priority, PendingIntent fullscreenIntent, String category, @Channel String channelId, int count, String group)
	{
		// Short form that passes null for groupSummary and person, so neither is set on the
		// notification.
		showNotification(intent, title, text, ticker, style, actionList, defaults, soundUri, notificationId, largeIcon,
				smallIcon, ongoing, autoCancel, priority, fullscreenIntent, category, channelId, count, group, null, null);
	}

	protected void showNotification(Intent intent, String title, String text, String ticker, NotificationCompat.Style style,
									ArrayList<NotificationCompat.Action> actionList, @Defaults int defaults, Uri soundUri,
									int notificationId, Bitmap largeIcon, int smallIcon, boolean ongoing, boolean autoCancel,
									int priority, PendingIntent fullscreenIntent, String category, @Channel String channelId, int count, String group,
									Boolean groupSummary, String person)
	{
		NotificationCompat.Builder builder = buildNotification(intent, title, text, ticker, style, actionList, defaults,
				soundUri, largeIcon, smallIcon, ongoing, autoCancel, priority, fullscreenIntent, category, channelId, count, group, groupSummary, person);
		Notification notification = builder.build();

		// Posting with an ID that is already shown replaces that notification in place.
		mManager.notify(notificationId, notification);
	}

	protected NotificationCompat.Builder buildNotification(Intent intent, String title, String text, String ticker,
	                                                       NotificationCompat.Style style,
	                                                       ArrayList<NotificationCompat.Action> actionList, @Defaults int defaults,
	                                                       Uri soundUri, Bitmap largeIcon, int smallIcon, boolean ongoing,
			                                                       boolean autoCancel, int priority, PendingIntent fullscreenIntent,
														   String category, @Channel String channelId, int count, String group, Boolean groupSummary, String person)
	{
		Context context = AndroidUtil.getContext();

		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context, channelId)
						.setSmallIcon(smallIcon)
						.setPriority(priority);

		// Every content intent uses request code 0, so Intents that compare equal share one
		// PendingIntent, and FLAG_UPDATE_CURRENT makes the latest extras win.
		if (intent != null)
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		if (ticker != null)
			builder.setTicker(ticker);

		if (largeIcon != null)
			builder.setLargeIcon(largeIcon);

		if (title != null)
			builder.setContentTitle(title);
		if (person != null)
			builder.addPerson(person);

		if (text != null)
			builder.setContentText(text);

		if (style != null)
			builder.setStyle(style);

		if (category != null)
			builder.setCategory(category);

		// A count of 3 shows 3 and 0 is passed through as is; only NO_COUNT (-1) leaves the number
		// unset.
		if (count != NO_COUNT)
			builder.setNumber(count);

		// The true argument asks for the high-priority behaviour, in which the system may launch
		// this intent directly instead of only showing it.
		if (fullscreenIntent != null)
			builder.setFullScreenIntent(fullscreenIntent, true);

		if (autoCancel)
			builder.setAutoCancel(true);

		if (actionList != null)
			for (NotificationCompat.Action action : actionList)
				builder.addAction(action);

		if (group != null)
			builder.setGroup(group);
		if (groupSummary != null)
			builder.setGroupSummary(groupSummary);

		if (ongoing)
			builder.setOngoing(true);

		// An explicit sound replaces the default sound and drops vibration
		if (soundUri != null) {
			builder.setSound(soundUri);
			// For example, DEFAULT_ALL (-1) becomes -2: the sound bit is cleared, so the default
			// sound cannot override soundUri.
			defaults &= ~NotificationCompat.DEFAULT_SOUND;
			builder.setVibrate(null);
		}

		// On O and later the channel's settings decide sound, vibration and lights; these defaults
		// take effect on older versions.
		builder.setDefaults(defaults);

		return builder;
	}

	protected Intent getIntent(Context context, Class<? extends Activity> destClass, String action)
	{
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context such as the
		// application context.
		Intent intent = new Intent(context, destClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// A null or empty action leaves the Intent without an action.
		if (!TextUtils.isEmpty(action))
			intent.setAction(action);

		return intent;
	}

	public void cancelNotification(int notificationId)
	{
		mManager.cancel(notificationId);
	}

	public void cancelAllNotifications()
	{
		mManager.cancelAll();
	}
}
