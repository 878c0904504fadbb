/*
 * Robolectric tests that drive the conversation screen and the message handler against the
 * in-memory engine facade. Messages enter the event history, and the main looper is then advanced
 * so that posted work and notification delays run. Results are read back from the shadow
 * notification manager, the conversation screen's views and the event store. The helpers build
 * messages for account "acc1", save that account's settings and render the shown notifications as
 * sorted strings.
 */
package cz.dorvezo.softphone.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.ali.internal.network.NetworkTest;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.EventQuery;
import cz.dorvezo.softphone.message.handler.MessageHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Messages from the engine notified, read in the conversation screen, deleted and fetched through the message handler. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    static MessageEvent message(int direction, String user, String body) {
        return new MessageEvent(Timestamp.now(), direction, "acc1", new RemoteUser("sip:" + user + "@pbx", user), body);
    }

    static long receive(MessageEvent message) {
        return Instance.Events.add(message);
    }

    /** Long enough for the notification filter's waits. */
    static void idle() {
        // This advances the looper's clock rather than sleeping: every task due within the next 11
        // seconds runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    static void account(String settings) {
        // The id is always "acc1", so each call replaces the earlier settings of the messages'
        // account instead of adding another account.
        Instance.Registration.saveAccount(new AccountXml(Xml.parse("<account id=\"acc1\">" + settings + "</account>")));
    }

    static List<String> notifications() {
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Each entry reads "title: text", then " (summary)" when the group summary flag is
            // set, then " in <group>".
            shown.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0 ? " (summary)" : "") + " in " + n.getGroup());
        }
        // Sorting makes the assertions independent of posting order; uppercase sorts before
        // lowercase, so "Softphone: …" comes before "bob: …".
        shown.sort(null);
        return shown;
    }

    static Notification notification(String title) {
        for (Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        // Fails the test, naming the title, when no shown notification has it.
        throw new AssertionError(title);
    }

    @Test
    public void incomingMessagesNotifyUntilReadInTheirConversation() {
        receive(message(Event.DIRECTION_INCOMING, "bob", "Hi"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a burst from two people: both notified
        receive(message(Event.DIRECTION_INCOMING, "carol", "Lunch?"));
        idle();
        assertEquals("[Softphone: New messages in 2 conversations (summary) in message_group, bob: Hi in message_group, carol: Lunch? in message_group]",
                notifications().toString());

        // Opens the conversation with the exact intent that tapping bob's notification would fire.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(notification("bob").contentIntent).getSavedIntent()).setup().get();
        idle();
        // Reading bob's conversation removes his notification and the summary, but carol's stays.
        assertEquals("[carol: Lunch? in message_group]", notifications().toString());

        receive(message(Event.DIRECTION_INCOMING, "bob", "Still there?"));
        idle();
        // A message arriving in the open conversation adds no notification, and the conversation
        // stays fully read.
        assertEquals(1, notifications().size());
        assertEquals(0, detail.getEventStream().getUnreadCount());

        detail.<EditText>findViewById(R.id.message_input_text).setText("Yes");
        detail.findViewById(R.id.send_button).performClick();
        idle();
        // The three entries are "Hi", "Still there?" and the reply "Yes".
        assertEquals(3, detail.<ListView>findViewById(R.id.conversation_list).getAdapter().getCount());
        assertEquals("Yes", ((MessageEvent) Instance.Events.fetch(new EventQuery()).events[0]).getBody());
    }

    @Test
    public void noNotificationWhenReadElsewhereOrInDoNotDisturb() {
        MessageEvent elsewhere = message(Event.DIRECTION_INCOMING, "bob", "Seen on the desk phone");
        // The "readElsewhere" transient marks the message as already seen, so it must raise no
        // notification.
        elsewhere.transients.put("readElsewhere", "1");
        receive(elsewhere);
        idle();
        account("<dnd>1</dnd>");
        receive(message(Event.DIRECTION_INCOMING, "carol", "Busy?"));
        idle();
        assertTrue(notifications().isEmpty());

        account("<dnd>0</dnd>");
        receive(message(Event.DIRECTION_INCOMING, "dave", "Now?"));
        idle();
        assertEquals("[dave: Now? in message_group]", notifications().toString());
        MessageHandler.getInstance().markAllMessagesRead();
        idle();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void deletesLocallyOrOnTheServerAndFetchesFromIt() throws Exception {
        account("<localMessageDelete>1</localMessageDelete><remoteMessageDelete>1</remoteMessageDelete><messageFetch>1</messageFetch>");
        MessageHandler handler = MessageHandler.getInstance();
        long in = receive(message(Event.DIRECTION_INCOMING, "bob", "Hi"));
        long out = Instance.Messages.send(message(Event.DIRECTION_OUTGOING, "bob", "Hello"));
        // An incoming message can't be deleted for everyone, and asking to do so throws.
        assertFalse(handler.isDeleteForAllSupported(in));
        assertThrows(IllegalStateException.class, () -> handler.deleteMessageRemotely(in, true, null));

        List<String> deleted = new ArrayList<>();
        // Passing true here yields a request with "forMeOnly" set to "0", which means a deletion
        // for everyone.
        handler.deleteMessageRemotely(out, true, new MessageHandler.OnMessageDeleteListener() {
            @Override
            public void onMessageDeleted(MessageEvent msg) {
                deleted.add(msg.getBody());
            }
        });
        // The listener has already run before any looper idling, because the facade deletes on the
        // server at once.
        assertEquals("[Hello]", deleted.toString());
        assertNull(Instance.Events.load(out));
        handler.deleteMessageRemotely(receive(message(Event.DIRECTION_INCOMING, "bob", "Bye")), false, null);
        // The requests are kept in order: the first was for everyone ("0"), the second, sent with
        // false, for the user only ("1").
        assertEquals("0", Instance.Messages.getDeleteRequests().get(0).transients.get("forMeOnly"));
        assertEquals("1", Instance.Messages.getDeleteRequests().get(1).transients.get("forMeOnly"));
        assertFalse(handler.getMessagesDeleting().getValue().hasEvents(Instance.Events.load(in).getStreamKey()));
        // A local delete removes the event without sending any server request.
        handler.deleteMessageLocally(in);
        assertNull(Instance.Events.load(in));

        Instance.Messages.holdOnServer(message(Event.DIRECTION_INCOMING, "carol", "Missed me?"));
        handler.fetchMessagesRemotely();
        // The flag stays set until the looper runs the fetch that the facade posted.
        assertTrue(handler.getRemoteFetchInProgress().getValue());
        idle();
        assertFalse(handler.getRemoteFetchInProgress().getValue());
        // Without a network the fetch fails, a toast reports it, and the held message stays on the
        // server.
        assertEquals("Messages could not be fetched", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Instance.Events.fetch(new EventQuery()).totalCount);

        // Adding a connected Wi-Fi network lets the next fetch deliver the held message, which is
        // then notified like any received one.
        NetworkTest.network(1, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.20/24");
        handler.fetchMessagesRemotely();
        idle();
        assertEquals(1, Instance.Events.fetch(new EventQuery()).totalCount);
        assertEquals("[carol: Missed me? in message_group]", notifications().toString());
    }
}
