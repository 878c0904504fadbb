/*
 * Drives the BroadSoft call log tab against a local CallLogServer stub. Provisioning lists four
 * history sources and points the account's broadsoftCallLogsUrl at the stub. The test then walks
 * the main screen's list through loading, filtering, deleting, searching, pull to refresh,
 * reloading when a call ends, and a service that cannot be reached. Answers from the service
 * arrive asynchronously, so every check polls.
 */
package cz.dorvezo.softphone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.cloudsoftphone.app.CloudphoneApplication;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.history.data.BroadsoftHistoryFilter;
import cz.dorvezo.stubs.CallLogServer;

import java.util.ArrayList;
import java.util.List;

/** The BroadSoft call logs tab of the main screen, over the call log service the account names. */
@RunWith(RobolectricTestRunner.class)
public class BroadsoftHistoryTabTest {
    /**
     * NOW is taken once, when the class loads, and entries are a minute apart, so newest first the
     * list reads Cid, Ben, Ann Lee.
     */
    static final long NOW = System.currentTimeMillis(), MIN = 60_000;

    /** The list comes to show the names, once the service has answered. */
    static void assertNames(HistoryListView list, String... expected) throws InterruptedException {
        // Each round sleeps 10 ms of real time and then runs the main looper's queued work. After
        // about five seconds of this, the final assertEquals reports the difference. Passing no
        // names expects an empty list.
        for (int i = 0; i < 500 && !names(list).equals(List.of(expected)); i++) {
            Thread.sleep(10);
            HistoryTabTest.idle();
        }
        assertEquals(List.of(expected), names(list));
    }

    static List<String> names(HistoryListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(HistoryTabTest.name(list, i));
        return names;
    }

    /**
     * The four menu items match the four provisioned history sources. The item is found by the id
     * BroadsoftHistoryFilter gives it, and its listener is called directly instead of clicking the
     * popup.
     */
    static void filter(TabActivity main, BroadsoftHistoryFilter filter) {
        main.findViewById(R.id.button_history_filter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(4, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(BroadsoftHistoryFilter.Companion.getId(filter)));
    }

    @Test
    public void loadsFiltersDeletesRefreshesAndReloadsWhenCallsEnd() throws Exception {
        try (CallLogServer server = new CallLogServer()) {
            server.add("Placed", "Ann Lee", "100", NOW - 3 * MIN);
            // Ben's id on the server is kept so his entry can be removed there behind the app's
            // back.
            String ben = server.add("Received", "Ben", "200", NOW - 2 * MIN);
            server.add("Missed", "Cid", "300", NOW - MIN);
            CloudphoneApplication.instance().onProvisioned(Xml.parse("<provisioning><historySources>calls:all,calls:placed,calls:received,"
                    + "calls:missed</historySources><account><username>alice</username><broadsoftCallLogsUrl>" + server.getUrl()
                    + "</broadsoftCallLogsUrl></account></provisioning>"), new Xml("global"));
            TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
            HistoryListView list = main.findViewById(R.id.history_list);
            assertNames(list, "Cid", "Ben", "Ann Lee");

            filter(main, BroadsoftHistoryFilter.PLACED);
            assertNames(list, "Ann Lee");
            filter(main, BroadsoftHistoryFilter.ALL);
            assertNames(list, "Cid", "Ben", "Ann Lee");

            // Cid is deleted; Ben, deleted by another device meanwhile, is refused and comes back.
            server.delete("Received", ben);
            // Rows 0 and 1 are Cid and Ben, both selected by long click before the recycle bin is
            // pressed.
            HistoryTabTest.row(list, 0).performLongClick();
            HistoryTabTest.row(list, 1).performLongClick();
            main.findViewById(R.id.recycle_bin_history).performClick();
            HistoryTabTest.answer(DialogInterface.BUTTON_POSITIVE);
            // Straight after the delete, Ben is expected after Ann Lee; the search round trip
            // below brings back newest first order.
            assertNames(list, "Ann Lee", "Ben");
            SearchView search = main.findViewById(R.id.search);
            // Neither Ann Lee nor Ben contains a c, so the list is expected to be empty.
            search.setQuery("c", false);
            assertNames(list);
            search.setQuery("", false);
            assertNames(list, "Ben", "Ann Lee");

            server.add("Received", "Dan", "400", NOW);
            SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
            // The pull gesture is not simulated; SwipeRefreshLayout's private mListener is read by
            // reflection and called, just as a finished swipe would call it.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
            refresh.onRefresh();
            // The refresh brings in Dan, and Ben drops out because the server no longer has him.
            assertNames(list, "Dan", "Ann Lee");

            // Eve reaches the server while the call is still established. No refresh is called, so
            // her row shows that the list reloads by itself once the call ends.
            Call call = Instance.Calls.place("sip:eve");
            call.setState(Call.State.Established);
            server.add("Placed", "Eve", "500", NOW + MIN);
            call.setState(Call.State.Terminated);
            assertNames(list, "Eve", "Dan", "Ann Lee");

            // Unreachable, the service leaves the rows as they were and the spinner stops.
            server.close();
            refresh.onRefresh();
            // The same polling as in assertNames, here waiting for the spinner to stop.
            for (int i = 0; i < 500 && swipe.isRefreshing(); i++) {
                Thread.sleep(10);
                HistoryTabTest.idle();
            }
            assertFalse(swipe.isRefreshing());
            assertNames(list, "Eve", "Dan", "Ann Lee");
        }
    }
}
