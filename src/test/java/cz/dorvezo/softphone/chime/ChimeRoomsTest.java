/*
 * Drives ChimeFragment, the tab of the main TabActivity, against MeetingsService and a
 * CalendarStore content provider. signIn creates the alice account with a display name and
 * provisions it. It then signs in through LoginActivityBase and selects the tab by its label,
 * leaving mChime for every test. Rooms, history and recordings are RecyclerViews reached through
 * the bottom navigation, and row forces a layout so their view holders exist before they are read.
 * Calendar queries answer on a background thread, so settle sleeps and idles in rounds where a
 * single idle would not be enough. Pausing and resuming mController makes the home screen load the
 * calendar again.
 */
package cz.dorvezo.softphone.chime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Collections;

import cz.dorvezo.cloudsoftphone.LoginActivityBase;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.MeetingsService;
import cz.dorvezo.libsoftphone.MeetingsService.Change;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.chime.fragment.ChimeFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeMeetingScheduleFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeMeetingSetupFragment;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;
import cz.dorvezo.stubs.CalendarStore;
import cz.dorvezo.stubs.ShadowChimeMeetingHandler;

/** The rooms list, a room's setup, the history, the recordings and the settings of the Chime tab. */
@RunWith(RobolectricTestRunner.class)
public class ChimeRoomsTest {
    /**
     * Kept so tests can pause and resume the main activity, which makes the home screen reload its
     * calendar meetings.
     */
    private ActivityController<TabActivity> mController;
    private TabActivity mMain;
    private ChimeFragment mChime;
    /**
     * The service-side account: tests read its personalMeetingId and check that a display name
     * change reaches its displayName field.
     */
    private MeetingsService.Account mAlice;

    @Before
    public void signIn() {
        // The handler stub keeps state between tests, so it is reset before each sign-in.
        ShadowChimeMeetingHandler.reset();
        // Routes CalendarContract queries to CalendarStore. A test can register a different
        // provider under the same authority afterwards, as the slow-store test does.
        Robolectric.setupContentProvider(CalendarStore.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mAlice = MeetingsService.account("alice", "acme");
        MeetingsService.updateAccount("alice", mAlice.id, Collections.singletonList(new Change("displayName", "Alice")), 1);
        // Provisioning for cloud id acme and password pw, linking the SIP username alice to the
        // cloud username alice.
        Instance.Provisioning.addAccount("acme", "pw",
                "<provisioning><account><username>alice</username><cloud_username>alice</cloud_username></account></provisioning>");
        LoginActivityBase login = Robolectric.buildActivity(LoginActivityBase.class).setup().get();
        login.<EditText>findViewById(cz.dorvezo.cloudsoftphone.R.id.cloud_id).setText("acme");
        login.<EditText>findViewById(cz.dorvezo.cloudsoftphone.R.id.password).setText("pw");
        login.findViewById(cz.dorvezo.cloudsoftphone.R.id.submit_container).performClick();
        idle();
        mController = Robolectric.buildActivity(TabActivity.class).setup();
        mMain = mController.get();
        idle();
        TabLayout tabs = mMain.findViewById(R.id.home_tabs);
        // Selects the tab whose text equals the R.string.chime_tab label. If no tab matches, the
        // cast of the selected fragment below fails.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (mMain.getString(R.string.chime_tab).equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        idle();
        mChime = (ChimeFragment) mMain.getSelectedFragment();
        // Drops activities started during sign-in, so each test sees only the ones its own actions
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the calendar queries, made on a background thread, have answered. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 20 ms, so background answers have at least 200 ms to arrive; a slower
        // answer would be missed.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static long insert(Uri uri, Object... columns) {
        ContentValues values = new ContentValues();
        // Columns come as name/value pairs, and each value is stored as its String.valueOf text.
        // An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columns.length; i += 2) values.put((String) columns[i], String.valueOf(columns[i + 1]));
        // Returns the new row's id parsed from the URI the resolver gives back.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values));
    }

    private static long event(long calendar, String title, String description, long start, long end) {
        return insert(Events.CONTENT_URI, Events.CALENDAR_ID, calendar, Events.TITLE, title, Events.DESCRIPTION, description,
                Events.DTSTART, start, Events.DTEND, end);
    }

    private RecyclerView open(int item) {
        // Switches the bottom navigation, then returns the meetings_view list of whichever
        // fragment now fills content_view.
        mChime.requireView().<BottomNavigationView>findViewById(R.id.navigation_view).setSelectedItemId(item);
        idle();
        return mChime.getChildFragmentManager().findFragmentById(R.id.content_view).requireView().findViewById(R.id.meetings_view);
    }

    /** The view of the id in the list's row at the position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position, int id) {
        // Scrolls, then measures and lays out at 480 by 300, so the holder for the position is
        // bound. An unbound holder makes itemView throw on null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row; the calendar pickers click whole rows this way.
        return id == 0 ? item : item.findViewById(id);
    }

    private static String text(RecyclerView list, int position) {
        return text(list, position, R.id.main_text_view);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static MeetingsService.Room room(String name) {
        MeetingsService.Room fields = new MeetingsService.Room();
        fields.name = name;
        // Creates a room with only its name set, as alice, and returns the room the service sends
        // back.
        return MeetingsService.createMeeting("alice", fields).data;
    }

    @Test
    public void homeShowsTheCalendarsMeetingsToCome() throws Exception {
        long team = room("Team").id;
        long calendar = insert(Calendars.CONTENT_URI, Calendars.NAME, "Work", Calendars.OWNER_ACCOUNT, "alice@acme");
        long now = System.currentTimeMillis(), hour = DateUtils.HOUR_IN_MILLIS;
        String link = "Join https://acme-get-together.biz/" + team;
        // Running now: from 10 minutes ago (hour / 6) to 10 minutes ahead.
        event(calendar, "Standup", link, now - hour / 6, now + hour / 6);
        long review = event(calendar, "Review", link, now + 24 * hour, now + 25 * hour);
        // Lunch has no meeting link and Offsite is eight days away; the expected count of 2
        // (Standup and Review) shows both are left out.
        event(calendar, "Lunch", "", now + hour, now + 2 * hour);
        event(calendar, "Offsite", link, now + 8 * 24 * hour, now + 8 * 24 * hour + hour);
        mController.pause().resume();
        settle();

        RecyclerView upcoming = mChime.requireView().findViewById(R.id.upcoming_meetings_view);
        assertEquals(2, upcoming.getAdapter().getItemCount());
        assertEquals("Review", text(upcoming, 1, R.id.title_view));
        // The running meeting at row 0 has no info button; Review's info button opens the calendar
        // event by its id.
        assertEquals(View.GONE, row(upcoming, 0, R.id.info_view).getVisibility());
        row(upcoming, 1, R.id.info_view).performClick();
        settle();
        assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, review), shadowOf(mMain).getNextStartedActivity().getData());
        // Row 0's running-meeting view joins at once by starting MeetingActivity.
        row(upcoming, 0, R.id.meeting_running_view).performClick();
        idle();
        assertEquals(MeetingActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsAnEventAddedAfterVisitingRooms() throws Exception {
        long calendar = insert(Calendars.CONTENT_URI, Calendars.NAME, "Work", Calendars.OWNER_ACCOUNT, "alice@acme");
        // Visiting the rooms list and returning home must not stop a calendar event added later
        // from appearing after resume.
        open(R.id.meetings);
        open(R.id.home);
        settle();
        long now = System.currentTimeMillis();
        event(calendar, "Review", "Join https://acme-get-together.biz/" + room("Team").id, now + DateUtils.HOUR_IN_MILLIS, now + 2 * DateUtils.HOUR_IN_MILLIS);
        mController.pause().resume();
        settle();
        assertEquals("Review", text(mChime.requireView().findViewById(R.id.upcoming_meetings_view), 0, R.id.title_view));
    }

    /** Picks the calendar at the position in the Chime settings, then goes back to home. */
    private void pickCalendarInTheSettings(int position) throws Exception {
        // Opens the settings, waits for the calendar list, picks the row at the position in the
        // ListItemPickerDialog and returns to home. Position 1 is the second calendar inserted, as
        // both callers rely on.
        BottomNavigationView navigation = mChime.requireView().findViewById(R.id.navigation_view);
        navigation.setSelectedItemId(R.id.settings);
        idle();
        androidx.fragment.app.Fragment settings = mChime.getChildFragmentManager().findFragmentById(R.id.content_view);
        settle();
        settings.requireView().findViewById(R.id.settings_calendar_select_view).performClick();
        row(picked(settings), position, 0).performClick();
        navigation.setSelectedItemId(R.id.home);
        idle();
    }

    /** The calendar store, slower to answer an events query over every calendar than one over an owner's. */
    public static class SlowAllCalendarsStore extends CalendarStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Events queries must carry a selection, or contains throws on null.
            if (uri.equals(Events.CONTENT_URI) && !selection.contains(Calendars.OWNER_ACCOUNT)) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void homeListsOnlyTheCalendarPickedInTheSettings() throws Exception {
        // Replaces the CalendarStore registered in signIn for this test only.
        Robolectric.setupContentProvider(SlowAllCalendarsStore.class, CalendarContract.AUTHORITY);
        String link = "Join https://acme-get-together.biz/" + room("Team").id;
        long now = System.currentTimeMillis(), hour = DateUtils.HOUR_IN_MILLIS;
        long family = insert(Calendars.CONTENT_URI, Calendars.NAME, "Family", Calendars.OWNER_ACCOUNT, "alice@home");
        long work = insert(Calendars.CONTENT_URI, Calendars.NAME, "Work", Calendars.OWNER_ACCOUNT, "alice@acme");
        event(work, "Weekly Sync", link, now - hour / 6, now + hour / 6);
        // This event sits in the calendar not picked and is 50 hours ahead; with no calendar
        // filter it would be a second row.
        event(family, "Cousin catch-up", link, now + 50 * hour, now + 51 * hour);
        // Position 1 is Work, inserted after Family, so only the Weekly Sync event may be listed.
        pickCalendarInTheSettings(1);
        settle();

        RecyclerView upcoming = mChime.requireView().findViewById(R.id.upcoming_meetings_view);
        assertEquals(1, upcoming.getAdapter().getItemCount());
        assertEquals("Weekly Sync", text(upcoming, 0, R.id.title_view));
    }

    /** Picks the date and time in the dialogs the field opens. */
    private static void pick(View field, Calendar time) {
        // The field opens a DatePickerDialog and then, once confirmed, a TimePickerDialog.
        // Calendar.MONTH is zero-based, matching updateDate.
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        clock.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static RecyclerView picked(androidx.fragment.app.Fragment owner) throws Exception {
        settle();
        // The picker is looked up by the tag ListItemPickerDialog in the owner's child fragments,
        // after settle has let its list load.
        DialogFragment picker = (DialogFragment) owner.getChildFragmentManager().findFragmentByTag("ListItemPickerDialog");
        return picker.requireDialog().findViewById(R.id.selection_content_list_view);
    }

    @Test
    public void scheduleInTheSettingsCalendarWarnsOfConflicts() throws Exception {
        room("Team");
        insert(Calendars.CONTENT_URI, Calendars.NAME, "Home", Calendars.OWNER_ACCOUNT, "alice@home");
        long work = insert(Calendars.CONTENT_URI, Calendars.NAME, "Work", Calendars.OWNER_ACCOUNT, "alice@acme");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Busy runs from 30 minutes (1800000 ms) to 90 minutes (5400000 ms) after 10:00 tomorrow,
        // so it overlaps a 10:00 to 11:00 meeting.
        event(work, "Busy", "", start.getTimeInMillis() + 1800000, start.getTimeInMillis() + 5400000);
        mChime.requireView().findViewById(R.id.schedule_meeting_button).performClick();
        idle();
        // Scheduling refuses with a toast until a calendar is picked in the settings.
        assertEquals("Choose a calendar in the settings first", ShadowToast.getTextOfLatestToast());

        pickCalendarInTheSettings(1);

        mChime.requireView().findViewById(R.id.schedule_meeting_button).performClick();
        idle();
        androidx.fragment.app.Fragment schedule = mChime.getChildFragmentManager().findFragmentById(R.id.fragment_view);
        View view = schedule.requireView();
        view.findViewById(R.id.meeting_room_select_view).performClick();
        // Row 1 of the room picker is the Team room, after the personal room at row 0, which gives
        // the title "Meeting: Team".
        row(picked(schedule), 1, 0).performClick();
        pick(view.findViewById(R.id.event_start_date_view), start);
        // start now means 11:00, the meeting's end. The same value is reused below as the end of
        // the event the test inserts.
        start.add(Calendar.HOUR_OF_DAY, 1);
        pick(view.findViewById(R.id.event_end_date_view), start);
        view.findViewById(R.id.next_button).performClick();
        settle();
        DialogFragment conflicts = (DialogFragment) schedule.getChildFragmentManager().findFragmentByTag("ChimeScheduleConflictsDialog");
        // The conflicts dialog names the overlapping Busy event, and confirming goes on to the
        // calendar insert.
        assertTrue(conflicts.requireDialog().<TextView>findViewById(R.id.meeting_schedule_conflicts_overlap_content).getText().toString().contains("Busy"));
        conflicts.requireDialog().findViewById(R.id.confirm_button).performClick();
        settle();

        ShadowActivity.IntentForResult insert = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSERT, insert.intent.getAction());
        assertEquals(work, insert.intent.getLongExtra(Events.CALENDAR_ID, 0));
        // The test inserts the event itself, as a calendar app would. The review button must then
        // open this new event by id.
        long id = event(work, insert.intent.getStringExtra(Events.TITLE), insert.intent.getStringExtra(Events.DESCRIPTION),
                insert.intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0), start.getTimeInMillis());
        assertEquals("Meeting: Team", insert.intent.getStringExtra(Events.TITLE));
        // RESULT_OK makes the schedule screen show its completion layout.
        shadowOf(mMain).receiveResult(insert.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.chime_schedule_meeting_complete_layout).getVisibility());
        view.findViewById(R.id.review_button).performClick();
        settle();
        assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, id), shadowOf(mMain).getNextStartedActivity().getData());
    }

    @Test
    public void roomsListPagesRefreshesAndActs() {
        for (int i = 1; i <= 12; i++) room("Room " + i);
        RecyclerView list = open(R.id.meetings);
        // Pages hold ten rooms. After scrolling to the end, the second page replaces the loading
        // row, giving 13 rows.
        assertEquals(11, list.getAdapter().getItemCount()); // the personal room, 9 more, the loading row
        assertTrue(row(list, 0, R.id.title_text_view).isShown());
        // Only lays the list out, so the scroll has child views to move.
        row(list, 0, R.id.join_meeting_view);
        list.scrollBy(0, 100000);
        idle();
        assertEquals(13, list.getAdapter().getItemCount());

        room("Room 13");
        SwipeRefreshLayout refresh = mChime.requireView().findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        idle();
        row(list, 0, R.id.join_meeting_view);
        list.scrollBy(0, 100000);
        idle();
        assertEquals(14, list.getAdapter().getItemCount());
        // After the refresh and the paging, the room created last is at the end, position 13.
        assertEquals("Room 13", text(list, 13));

        // Row 2 is Room 2, after the personal room and Room 1. Its share, setup, schedule and join
        // buttons each open their own target.
        row(list, 2, R.id.share_meeting_view).performClick();
        idle();
        Intent share = shadowOf(mMain).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Room 2"));
        row(list, 2, R.id.setup_meeting_view).performClick();
        idle();
        assertEquals("Room 2", setup().<ChimeEditText>findViewById(R.id.room_name_view).getText());
        row(list, 3, R.id.schedule_meeting_view).performClick();
        idle();
        assertTrue(mChime.getChildFragmentManager().findFragmentById(R.id.fragment_view) instanceof ChimeMeetingScheduleFragment);
        row(list, 3, R.id.join_meeting_view).performClick();
        idle();
        assertEquals(MeetingActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    private View setup() {
        // The setup and schedule screens both fill fragment_view inside the tab.
        return mChime.getChildFragmentManager().findFragmentById(R.id.fragment_view).requireView();
    }

    private MeetingsService.Room serviceRoom(long id) {
        return MeetingsService.getMeeting("alice", id).data;
    }

    @Test
    public void setupSendsEachFieldAndManagesModeratorsPinAndRoom() {
        long id = room("Team").id;
        MeetingsService.addDialInNumber(id, "+420 200 000 000", "Prague");
        MeetingsService.account("bob", "acme");
        RecyclerView list = open(R.id.meetings);
        // Row 1 is Team; its setup fragment edits that room.
        row(list, 1, R.id.setup_meeting_view).performClick();
        idle();
        View setup = setup();
        // The left button shares the room text, which must carry both the name and the added
        // dial-in number.
        setup.findViewById(R.id.left_button).performClick();
        idle();
        String shared = shadowOf(mMain).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Team") && shared.contains("+420 200 000 000"));

        setup.<ChimeEditText>findViewById(R.id.room_name_view).setText("Board");
        setup.findViewById(R.id.enable_expiry_date_checkbox).performClick();
        setup.findViewById(R.id.expiry_date_view).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, Calendar.MARCH, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Clicking the moderator checkbox flips the room's moderatorRequired to false.
        setup.findViewById(R.id.moderator_checkbox).performClick();
        setup.findViewById(R.id.required_all_radio_button).performClick();
        setup.<ChimeEditText>findViewById(R.id.security_password_view).setText("s3cret");
        setup.findViewById(R.id.enable_history_checkbox).performClick();
        setup.findViewById(R.id.host_region_view).performClick();
        idle();
        AlertDialog regions = (AlertDialog) ((DialogFragment) mChime.getChildFragmentManager().findFragmentById(R.id.fragment_view)
                .getChildFragmentManager().findFragmentByTag("RegionPickerFragment")).requireDialog();
        // Picks the third region in the RegionPickerFragment list; the room's mediaRegion must
        // then equal the asserted region string.
        shadowOf(regions.getListView()).performItemClick(2);
        idle();
        setup.<ChimeEditText>findViewById(R.id.moderator_edit_text).setText("bob");
        setup.findViewById(R.id.add_moderator_button).performClick();
        idle();
        // An unknown username is refused with a toast and adds no moderator, leaving only bob in
        // the list.
        setup.<ChimeEditText>findViewById(R.id.moderator_edit_text).setText("nobody");
        setup.findViewById(R.id.add_moderator_button).performClick();
        idle();
        assertEquals("No such user nobody", ShadowToast.getTextOfLatestToast());
        setup.findViewById(R.id.pstn_assign_pin_button).performClick();
        idle();
        // Assigning a PIN sets it on the service, and the PIN field shows the same number.
        long pin = serviceRoom(id).pstnPin;
        assertEquals(String.valueOf(pin), setup.<ChimeEditText>findViewById(R.id.dial_in_pin_edit_text).getText());
        long dialInPassword = serviceRoom(id).pstnPassword;
        // Emptying the dial-in password field must leave the service's pstnPassword as it was.
        setup.<ChimeEditText>findViewById(R.id.dial_in_password_edit_text).setText("");
        // cancel_button closes the setup. The room afterwards carries every edit made above, and
        // fragment_view is left empty.
        setup.findViewById(R.id.cancel_button).performClick();
        idle();

        MeetingsService.Room room = serviceRoom(id);
        assertEquals("Board", room.name);
        assertEquals(false, room.moderatorRequired);
        assertEquals("All", room.passwordRequired);
        assertEquals("s3cret", room.password);
        assertTrue(room.chatHistoryEnabled);
        assertEquals("us-east-1", room.mediaRegion);
        assertEquals(dialInPassword, room.pstnPassword);
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        server.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The picked day at local midnight, formatted in GMT with the server pattern, is the
        // expected expiresAt.
        assertEquals(server.format(new GregorianCalendar(2027, Calendar.MARCH, 15).getTime()), room.expiresAt);
        assertEquals(Collections.singletonList(MeetingsService.account("bob", "acme").id), room.moderators);
        assertNull(mChime.getChildFragmentManager().findFragmentById(R.id.fragment_view));
        assertEquals("Board", text(list, 1));

        row(list, 1, R.id.setup_meeting_view).performClick();
        idle();
        setup = setup();
        RecyclerView moderators = setup.findViewById(R.id.moderators_list_view);
        // Removing the only moderator and unassigning the PIN reach the service at once: an empty
        // list and a PIN of 0.
        row(moderators, 0, R.id.remove_moderator).performClick();
        idle();
        assertTrue(serviceRoom(id).moderators.isEmpty());
        setup.findViewById(R.id.pstn_unassign_pin_button).performClick();
        idle();
        assertEquals(0, serviceRoom(id).pstnPin);
        setup.findViewById(R.id.delete_button).performClick();
        idle();
        // After deletion the service answers 404 for the room, and the list keeps only the
        // personal room.
        assertEquals("404", MeetingsService.getMeeting("alice", id).status.errorCode);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void staleSetupIsRefused() {
        MeetingsService.Room team = room("Team");
        RecyclerView list = open(R.id.meetings);
        row(list, 1, R.id.setup_meeting_view).performClick();
        idle();
        // Another change made with the version the setup loaded moves the room past that version.
        MeetingsService.updateMeeting("alice", team.id, Collections.singletonList(new Change("name", "Elsewhere")), team.version);
        setup().<ChimeEditText>findViewById(R.id.room_name_view).setText("Board");
        // The setup's save uses the old version, so it is refused: the name stays as the other
        // change left it and a toast explains.
        setup().findViewById(R.id.cancel_button).performClick();
        idle();
        assertEquals("Elsewhere", serviceRoom(team.id).name);
        assertEquals("The meeting was changed meanwhile", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsJoinsPaged() {
        MeetingsService.Room team = room("Team");
        // One join of the personal room, then ten of Team, so the newest join comes first.
        for (int i = 0; i < 11; i++) MeetingsService.join("alice", i == 0 ? mAlice.personalMeetingId : team.id, "");
        RecyclerView list = open(R.id.history);
        // The first page holds ten joins and a loading row. After scrolling, the eleventh join
        // takes the loading row's place, so the count stays 11.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Team", text(list, 0));
        row(list, 0, R.id.join_meeting_view);
        list.scrollBy(0, 100000);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
        // The personal room's entry shows its meeting id as its text.
        assertEquals(String.valueOf(mAlice.personalMeetingId), text(list, 10));
        row(list, 10, R.id.join_meeting_view).performClick();
        idle();
        assertEquals(MeetingActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingDownloadsAndPlays() throws Exception {
        MeetingsService.Room team = room("Team");
        MeetingsService.join("alice", team.id, "");
        MeetingsService.startRecording("alice", team.id);
        MeetingsService.stopRecording("alice", team.id);
        MeetingsService.Recording recording = MeetingsService.getRecordings("alice", 0, 10, new long[1]).data.get(0);
        // expiresAt is in seconds as a double; it is set to 1.5 days (129600 s) ahead so the list
        // warns with an expiry toast.
        ReflectionHelpers.setField(recording, "expiresAt", System.currentTimeMillis() / 1000.0 + 1.5 * 24 * 3600);
        RecyclerView list = open(R.id.recordings);
        assertEquals("Team", text(list, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A recording expires in"));

        row(list, 0, R.id.download_view).performClick();
        // The progress view shows as soon as the download is tapped, before the looper runs the
        // download; afterwards the play button shows.
        assertEquals(View.VISIBLE, row(list, 0, R.id.download_progress).getVisibility());
        idle();
        assertEquals(View.VISIBLE, row(list, 0, R.id.play_recording_view).getVisibility());
        row(list, 0, R.id.play_recording_view).performClick();
        Intent play = shadowOf(mMain).getNextStartedActivity();
        assertEquals(RecordingPlaybackActivity.class.getName(), play.getComponent().getClassName());
        File file = new File(play.getStringExtra(RecordingPlaybackActivity.EXTRA_RECORDING_PATH));
        // The first 31 characters are the 21-character "recording of meeting " prefix and ten more
        // characters, which must be the room id.
        assertEquals("recording of meeting " + team.id, new String(Files.readAllBytes(file.toPath())).substring(0, 31));
        Robolectric.buildActivity(RecordingPlaybackActivity.class, play).setup();
    }

    @Test
    public void settingsShowTheAccountAndSendChangesOnLeaving() {
        mChime.requireView().<BottomNavigationView>findViewById(R.id.navigation_view).setSelectedItemId(R.id.settings);
        idle();
        View settings = mChime.getChildFragmentManager().findFragmentById(R.id.content_view).requireView();
        assertEquals("alice", settings.<ChimeEditText>findViewById(R.id.settings_cloud_username_view).getText());
        assertEquals("Alice", settings.<ChimeEditText>findViewById(R.id.settings_display_name_view).getText());
        // The change is only sent when the settings are left, here by switching back to home.
        settings.<ChimeEditText>findViewById(R.id.settings_display_name_view).setText("Alice Smith");
        mChime.requireView().<BottomNavigationView>findViewById(R.id.navigation_view).setSelectedItemId(R.id.home);
        idle();
        assertEquals("Alice Smith", mAlice.displayName);
        // The new name reaches both the service account and the registration default account's
        // chimeDisplayName.
        assertEquals("Alice Smith", Instance.Registration.getDefaultAccount().getString("chimeDisplayName"));
    }
}
