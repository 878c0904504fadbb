/*
 * Tests the history model's rules directly on EventHistoryModel, without the screen, using events
 * stored through HistoryTabTest.call around YESTERDAY_NOON so they share a day unless moved on
 * purpose. The last test goes through the real tab to check which rows become read when the tab is
 * left.
 */
package cz.dorvezo.softphone.history;

import static cz.dorvezo.softphone.history.HistoryTabTest.DAY;
import static cz.dorvezo.softphone.history.HistoryTabTest.MIN;
import static cz.dorvezo.softphone.history.HistoryTabTest.YESTERDAY_NOON;
import static cz.dorvezo.softphone.history.HistoryTabTest.call;
import static cz.dorvezo.softphone.history.HistoryTabTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.Event;
import cz.dorvezo.libsoftphone.event.EventStore;
import cz.dorvezo.libsoftphone.event.EventStream;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.history.data.EventHistoryFilter;
import cz.dorvezo.softphone.history.model.CallLogModel;
import cz.dorvezo.softphone.history.model.EventHistoryModel;

import java.util.Arrays;

/** The rules the call history rests on: grouping, filters, protected recordings, marking seen rows read. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {
    static final int IN = Event.DIRECTION_INCOMING, OUT = Event.DIRECTION_OUTGOING;

    /**
     * The listener ignores every callback, and the model is loaded once before it is returned.
     * Rows therefore show the store as it was at that load, or as the model's own edits left it.
     */
    static EventHistoryModel model() {
        EventHistoryModel model = new EventHistoryModel(new CallLogModel.Listener() {
            @Override public void onEventListChanged(boolean fullReload) { }
            @Override public void onLoadInProgress(boolean inProgress) { }
        });
        model.reloadAllEvents();
        return model;
    }

    /**
     * Each row is written as its name followed by its group size, space-separated, for example
     * "ANN2" for a group of two shown as ANN.
     */
    static String rows(EventHistoryModel model) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < model.getCount(); i++) rows.append(model.getItem(i).getName()).append(model.getItem(i).getGroupSize()).append(' ');
        return rows.toString().trim();
    }

    @Test
    public void groupsConsecutiveCallsOfOnePartyDirectionAndDay() {
        call("ann", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - DAY, null, false);      // the day before
        call("ann", IN, CallEvent.RESULT_MISSED, YESTERDAY_NOON - 5 * MIN, null, false);
        call("ANN", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 4 * MIN, null, false); // same party, other case
        call("ann", OUT, CallEvent.RESULT_PLACED, YESTERDAY_NOON - 3 * MIN, null, false);  // other direction
        call("bob", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 2 * MIN, null, false);
        call("ann", OUT, CallEvent.RESULT_PLACED, YESTERDAY_NOON - MIN, null, false);      // not next to the other

        // Newest first: the late ann call stands alone, bob breaks the run, the outgoing ann call
        // has the other direction, the missed and answered calls join under the newer name ANN,
        // and the previous day's call is apart.
        assertEquals("ann1 bob1 ann1 ANN2 ann1", rows(model()));
    }

    @Test
    public void filtersMissedAndRecordedCalls() {
        call("ann", IN, CallEvent.RESULT_MISSED, YESTERDAY_NOON - 3 * MIN, null, false);
        call("bob", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 2 * MIN, "/rec", false);
        call("cid", OUT, CallEvent.RESULT_PLACED, YESTERDAY_NOON - MIN, null, false);
        EventHistoryModel model = model();

        // Missed keeps only ann's call, recorded keeps only bob's (the only one with a recording
        // path), and ALL restores all three newest first.
        model.onFilterChanged(EventHistoryFilter.MISSED.getId());
        assertEquals("ann1", rows(model));
        model.onFilterChanged(EventHistoryFilter.RECORDED.getId());
        assertEquals("bob1", rows(model));
        model.onFilterChanged(EventHistoryFilter.ALL.getId());
        assertEquals("cid1 bob1 ann1", rows(model));
    }

    @Test
    public void keepsWholeGroupsWithAProtectedRecordingButClearsTheirOtherCalls() {
        // Ann's two calls form one group, and its older call has a protected recording; bob's
        // recording is unprotected.
        call("ann", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 3 * MIN, "/rec", true);
        call("ann", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - 2 * MIN, null, false);
        call("bob", IN, CallEvent.RESULT_ANSWERED, YESTERDAY_NOON - MIN, "/rec2", false);
        EventHistoryModel model = model();
        assertTrue(HistoryUtil.hasRecordingProtectedInHistory());

        // Row 0 is bob and row 1 is ann's group: bob is deleted, and ann's group stays whole with
        // both calls.
        model.deleteUnprotectedSelectedItems(Arrays.asList(0, 1));
        assertEquals("ann2", rows(model));

        // Clearing everything unprotected removes ann's plain call, leaving only the protected one
        // in the store.
        model.deleteAllUnprotectedItems();
        model.reloadAllEvents();
        assertEquals("ann1", rows(model));
        assertEquals(1, calls());
    }

    @Test
    public void leavingTheTabMarksTheRowsShownRead() {
        // Users are distinct and one minute apart, with user0 newest, so row n belongs to user n.
        for (int i = 0; i < 40; i++) call("user" + i, IN, CallEvent.RESULT_MISSED, YESTERDAY_NOON - i * MIN, null, false);
        TabActivity main = HistoryTabTest.main();
        HistoryListView list = HistoryTabTest.list(main);
        list.setSelection(30);
        HistoryTabTest.idle();
        int first = list.getFirstVisiblePosition(), last = list.getLastVisiblePosition();
        // Scrolling to 30 puts rows above the visible window, so both read and unread rows can be
        // checked.
        assertTrue(first > 0 && last > first);

        main.getSelectedFragment().onDeselected();
        HistoryTabTest.idle();

        for (int row = 0; row < 40; row++) {
            int unread = EventStream.load(EventStore.streamKeyFor("sip:user" + row + "@pbx")).getUnreadCount();
            // Only rows visible when the tab was deselected are expected at zero unread; every
            // other party keeps its one missed call unread.
            assertEquals("row " + row, row >= first && row <= last ? 0 : 1, unread);
        }
    }
}
