/*
 * Exercises the call history tab through the real TabActivity and provides the static helpers
 * other history tests and ContactsTest reuse. call writes events straight into Instance.Events,
 * main provisions the app with empty XML before building the screen, and list, row and name read
 * rows through the list's adapter. Nothing in the activity runs until idle drains the main looper,
 * so helpers and tests idle after each action that posts work.
 */
package cz.dorvezo.softphone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.cloudsoftphone.content.CloudphoneContext;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.libsoftphone.event.history.CallEventQuery;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.history.data.EventHistoryFilter;
import cz.dorvezo.softphone.history.fragment.HistoryFragment;

/** The call history tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {
    static final long MIN = 60_000, DAY = 24 * 60 * MIN;
    /** Yesterday noon: calls around it fall on one day, and a call placed now is newer. */
    static final long YESTERDAY_NOON = noon() - DAY;

    /**
     * Only the hour is set, so minutes, seconds and milliseconds stay as they are now; the result
     * lies between 12:00 and 12:59:59.999 today.
     */
    static long noon() {
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        return noon.getTimeInMillis();
    }

    /**
     * The user name serves both in the URI sip:user@pbx and as the display name. A null recording
     * means the call has none, and the value returned is whatever Events.add returns.
     */
    static long call(String user, int direction, int result, long time, String recording, boolean isProtected) {
        return Instance.Events.add(new CallEvent(new Timestamp(time), direction, result, "acc1",
                new RemoteUser("sip:" + user + "@pbx", user), 65, recording, isProtected));
    }

    /**
     * Runs every task already due without moving the looper clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen of a provisioned app (before sign-in the login screen is shown instead). */
    public static TabActivity main() {
        CloudphoneContext.setExternalProvisioning(Xml.parse("<provisioning/>"));
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /**
     * Idles first so the tab's initial load has reached the list before it is read.
     */
    static HistoryListView list(TabActivity main) {
        idle();
        return main.findViewById(R.id.history_list);
    }

    /**
     * A null convertView makes the adapter build a fresh row each time, so clicks act on a row
     * bound just now.
     */
    static View row(HistoryListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String name(HistoryListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.group_name)).getText().toString();
    }

    /**
     * Counts every call event in the store, whatever the list has paged in.
     */
    static int calls() {
        return Instance.Events.fetch(new CallEventQuery()).totalCount;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void groupsCallsResetsMissedCountCallsBackAndOpensDetail() {
        // The missed count is set before the screen opens; showing the tab is expected to reset it
        // to zero.
        SoftphoneGuiContext.instance().missedCount.set(2);
        call("bob", Event.DIRECTION_INCOMING, CallEvent.RESULT_MISSED, YESTERDAY_NOON - 3 * MIN, null, false);
        call("Bob", Event.DIRECTION_INCOMING, CallEvent.RESULT_MISSED, YESTERDAY_NOON - 2 * MIN, null, false);
        call("carol", Event.DIRECTION_OUTGOING, CallEvent.RESULT_PLACED, YESTERDAY_NOON - MIN, null, false);
        idle();
        TabActivity main = main();
        HistoryListView list = list(main);

        assertEquals(0, (int) SoftphoneGuiContext.instance().missedCount.get());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("carol", name(list, 0));
        // bob and Bob are one party despite the case, and the group shows the newer name with its
        // size.
        assertEquals("Bob (2)", name(list, 1));

        // Clicking the group calls back. The new outgoing call adds a fourth event and a third
        // row, because its direction differs, and it dials the newer name's URI.
        row(list, 1).performClick();
        idle();
        assertEquals(4, calls());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("sip:Bob@pbx", ((CallEvent) Instance.Events.fetch(new CallEventQuery()).events[0]).getRemoteUser().transportUri);

        // The callback pushed the Bob group to row 2; its detail shows one extra row plus its two
        // calls.
        row(list, 2).findViewById(R.id.ic_history_detail).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        RecyclerView calls = Robolectric.buildActivity(HistoryDetailActivity.class, detail).setup().get()
                .findViewById(R.id.info_listview);
        assertEquals(1 + 2, calls.getAdapter().getItemCount());
    }

    @Test
    public void searchesFiltersAndPages() {
        // Users are all distinct, so nothing groups: every third call is missed (40 of 120) and
        // every fourth has a recording.
        for (int i = 0; i < 120; i++) call("user" + i, Event.DIRECTION_INCOMING, i % 3 == 0 ? CallEvent.RESULT_MISSED : CallEvent.RESULT_ANSWERED,
                YESTERDAY_NOON - i * MIN, i % 4 == 0 ? "/rec" + i : null, false);
        TabActivity main = main();
        HistoryListView list = list(main);
        assertTrue(list.getAdapter().getCount() < 120);
        // The first load shows fewer than 120 rows; selecting the last row pages in the rest.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        assertEquals(120, list.getAdapter().getCount());

        main.<androidx.appcompat.widget.SearchView>findViewById(R.id.search).setQuery("user11", false);
        idle();
        // Search matches substrings, so user11 and user110 to user119 give 11 rows.
        assertEquals(11, list.getAdapter().getCount()); // user11, user110 ... user119

        main.<androidx.appcompat.widget.SearchView>findViewById(R.id.search).setQuery("", false);
        main.findViewById(R.id.button_history_filter).performClick();
        PopupMenu filters = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(filters).getOnMenuItemClickListener().onMenuItemClick(filters.getMenu().findItem(EventHistoryFilter.MISSED.getId()));
        idle();
        assertEquals(40, list.getAdapter().getCount());
        assertEquals("Missed only", ((TextView) main.findViewById(R.id.button_history_filter)).getText().toString());

        // With no history sources the filter menu comes up empty.
        SoftphoneGuiContext.instance().historySources.set("");
        main.findViewById(R.id.button_history_filter).performClick();
        assertEquals(0, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
    }

    @Test
    public void callsRecordedWhileTheTabShowsAppearOnce() {
        // The tab is already showing when the calls arrive; each is followed by idle, and each
        // must show exactly once.
        HistoryListView list = list(main());
        for (int i = 0; i < 3; i++) {
            call("user" + i, Event.DIRECTION_INCOMING, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON + i * MIN, null, false);
            idle();
        }
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void callsAfterADeleteStillPageInOnce() {
        for (int i = 0; i < 130; i++) call("peer" + i, Event.DIRECTION_INCOMING, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - i * MIN, null, false);
        TabActivity main = main();
        HistoryListView list = list(main);
        // Long clicks select the five newest rows.
        for (int i = 0; i < 5; i++) row(list, i).performLongClick();
        main.findViewById(R.id.recycle_bin_history).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(125, calls());
        // Paging runs three times, each time to the last row, so every page loads after the delete
        // moved the offsets.
        for (int i = 0; i < 3; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            idle();
        }
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(name(list, i));
        assertEquals(125, list.getAdapter().getCount());
        // The distinct names equal the row count, so no call was paged in twice.
        assertEquals(125, names.size());
    }

    @Test
    public void deletesSelectedOnlyUnprotectedAndClearsHistory() {
        call("ann", Event.DIRECTION_INCOMING, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 3 * MIN, "/rec1", true);
        call("ben", Event.DIRECTION_INCOMING, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 2 * MIN, null, false);
        call("cid", Event.DIRECTION_INCOMING, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - MIN, null, false);
        TabActivity main = main();
        HistoryListView list = list(main);

        // Newest first, row 0 is cid and row 2 is ann, whose call has a protected recording.
        row(list, 0).performLongClick();
        row(list, 2).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_bar).getVisibility());
        main.findViewById(R.id.recycle_bin_history).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE); // only unprotected: cid goes, ann stays
        assertEquals(2, calls());
        assertEquals(View.GONE, main.findViewById(R.id.edit_bar).getVisibility());

        shadowOf(main).clickMenuItem(HistoryFragment.MENU_CLEAR_HISTORY);
        answer(DialogInterface.BUTTON_NEGATIVE); // only unprotected again: ben goes
        assertEquals(1, calls());
        assertEquals("ann", name(list, 0));

        // The positive answer clears everything, protected recordings included.
        shadowOf(main).clickMenuItem(HistoryFragment.MENU_CLEAR_HISTORY);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, calls());
        assertEquals(0, list.getAdapter().getCount());
    }
}
