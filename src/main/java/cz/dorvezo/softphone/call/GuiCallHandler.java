/*
 * Reacts to the call engine's notices once init has registered the single shared instance with
 * Application.listeners. A call moving to Trying or Incoming opens CallActivity. Each newly
 * recorded incoming call event whose result is missed raises the stored missed count and refreshes
 * its notification. The instance keeps the ids it has already counted, so a repeated change notice
 * for the same event adds nothing. cancelMissedCallNotification removes that notification by its
 * fixed id.
 */
package cz.dorvezo.softphone.call;

import android.app.NotificationManager;

import java.util.HashSet;
import java.util.Set;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.app.Application;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.history.ChangedEvents;
import cz.dorvezo.libsoftphone.event.history.ChangedStreams;
import cz.dorvezo.libsoftphone.support.Listeners;
import cz.dorvezo.softphone.app.NotificationHandler;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;

/**
 * The app's side of calls: a call placed or coming in opens the call screen, and a missed call that
 * the engine records raises the missed count and its notification.
 */
public final class GuiCallHandler implements Listeners.OnCallStateChanged, Listeners.OnEventsChanged {
    /** The id the missed calls' notification is shown under. */
    public static final int MISSED_CALL_NOTIFICATION_ID = 3;

    private static final GuiCallHandler INSTANCE = new GuiCallHandler();

    private NotificationHandler mNotifications;

    /** Ids of the missed call events already counted. */
    private final Set<Long> mCountedMissedIds = new HashSet<>();

    private GuiCallHandler() {
    }

    public static GuiCallHandler getInstance() {
        return INSTANCE;
    }

    /** Takes the engine's notices of calls, showing notifications through the handler. */
    public void init(NotificationHandler notifications) {
        mNotifications = notifications;
        // Registered only after mNotifications is set, so no notice can arrive while the handler
        // is still unset.
        Application.listeners.register(this);
    }

    @Override
    public void onCallStateChanged(CallEvent call, Call.State state) {
        // Both an outgoing attempt and an incoming call open the call screen; every other state is
        // ignored here.
        if (state == Call.State.Trying || state == Call.State.Incoming) CallActivity.startCallActivity(AndroidUtil.getApplicationContext());
    }

    @Override
    public void onEventsChanged(ChangedEvents events, ChangedStreams streams) {
        for (long eventId : events.eventIds) {
            Event event = Instance.Events.load(eventId);
            // Set.add returns false for an id already counted and is checked last, so only a new
            // missed incoming event is recorded; the same event id reported twice raises the count
            // once.
            if (event instanceof CallEvent && event.getDirection() == Event.DIRECTION_INCOMING && event.getResult() == CallEvent.RESULT_MISSED
                    && mCountedMissedIds.add(eventId)) {
                // E.g. a stored count of 2 becomes 3, and the notification shows the first remote
                // user with 3.
                int count = SoftphoneGuiContext.instance().missedCount.get() + 1;
                SoftphoneGuiContext.instance().missedCount.set(count);
                mNotifications.doMissedCallNotification(event.getRemoteUser(0), count, MISSED_CALL_NOTIFICATION_ID);
            }
        }
    }

    public void cancelMissedCallNotification() {
        AndroidUtil.getSystemService(NotificationManager.class).cancel(MISSED_CALL_NOTIFICATION_ID);
    }
}
