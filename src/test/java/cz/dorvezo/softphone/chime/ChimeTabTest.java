/*
 * Drives the main screen's meetings tab under Robolectric against the in-process MeetingsService
 * and a shadowed meeting handler, which @Before resets. Tests set up accounts and rooms directly
 * in the service, sign in through the login screen and select the tab. They then type meeting ids
 * or tap buttons, and check the meeting-screen intent, the toasts, or the fragments placed in the
 * tab's containers. signIn must run before chimeTab and the other helpers that read mMain. joined
 * consumes the next started intent, so each successful join is checked once.
 */
package cz.dorvezo.softphone.chime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import cz.dorvezo.cloudsoftphone.LoginActivityBase;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.MeetingsService;
import cz.dorvezo.libsoftphone.MeetingsService.Change;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo;
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee;
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom;
import cz.dorvezo.softphone.chime.fragment.ChimeFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeHistoryFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeHomeFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeMeetingSetupFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeMeetingsFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeRecordingsFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeSettingsFragment;
import cz.dorvezo.softphone.chime.fragment.ModeratorPresenceRequiredFragment;
import cz.dorvezo.softphone.chime.utils.ChimeUtilsKt;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;
import cz.dorvezo.stubs.ShadowChimeMeetingHandler;

/** The main screen's Chime tab, joining by meeting id, the personal room and a new room. */
@RunWith(RobolectricTestRunner.class)
public class ChimeTabTest {
    /**
     * The cloud id used for sign-in and for every account except the one in refusedJoinsSayWhy,
     * whose rooms count as another company's.
     */
    private static final String CLOUD = "acme";
    /**
     * Kept so a test can recreate the main screen; mMain must then be read again from it.
     */
    private ActivityController<TabActivity> mController;
    private TabActivity mMain;

    @Before
    public void newServiceAndMicrophone() {
        // Microphone, audio settings and calendar are granted so joins proceed without prompts; a
        // test revokes one when it needs the prompt.
        ShadowChimeMeetingHandler.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** Signs in to the cloud as the user and opens the main screen on its Chime tab. */
    private ChimeFragment signIn(String user) {
        // Registers the cloud account with a provisioning that gives the username, so signing in
        // with this cloud id and password provisions that user.
        Instance.Provisioning.addAccount(CLOUD, "pw",
                "<provisioning><account><username>" + user + "</username></account></provisioning>");
        LoginActivityBase login = Robolectric.buildActivity(LoginActivityBase.class).setup().get();
        login.<EditText>findViewById(cz.dorvezo.cloudsoftphone.R.id.cloud_id).setText(CLOUD);
        login.<EditText>findViewById(cz.dorvezo.cloudsoftphone.R.id.password).setText("pw");
        login.findViewById(cz.dorvezo.cloudsoftphone.R.id.submit_container).performClick();
        // Runs the sign-in work before the main screen is built.
        idle();
        mController = Robolectric.buildActivity(TabActivity.class).setup();
        mMain = mController.get();
        idle();
        // Drops intents started during sign-in and startup, so later checks see only what the test
        // caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return chimeTab();
    }

    /** Selects the main screen's Chime tab. */
    private ChimeFragment chimeTab() {
        TabLayout tabs = mMain.findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is found by its localized title rather than by position.
            if (mMain.getString(R.string.chime_tab).equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        idle();
        return (ChimeFragment) mMain.getSelectedFragment();
    }

    private static MeetingsService.Account named(String user) {
        MeetingsService.Account account = MeetingsService.account(user, CLOUD);
        // Sets a display name using the account's current version. tabAsksForTheNameAndNavigates
        // signs in without this step and expects the name prompt.
        MeetingsService.updateAccount(user, account.id, Collections.singletonList(new Change("displayName", user)), account.version);
        return account;
    }

    /** A room of bob's with the changes made to it. */
    private static long room(Change... changes) {
        // The owner account gets a display name before creating the room.
        named("bob");
        MeetingsService.Room room = MeetingsService.createMeeting("bob", new MeetingsService.Room()).data;
        // Changes are applied with the version returned at creation.
        MeetingsService.updateMeeting("bob", room.id, Arrays.asList(changes), room.version);
        return room.id;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(ChimeFragment chime, int containerId) {
        // Null when the container is empty, which tests use to check that a screen was removed.
        return chime.getChildFragmentManager().findFragmentById(containerId);
    }

    private void join(ChimeFragment chime, String meetingId) {
        ChimeEditText idView = chime.requireView().findViewById(R.id.meeting_id_view);
        // Cleared first because the field formats what is typed, so each join starts from an empty
        // id.
        idView.clear();
        idView.setText(meetingId);
        chime.requireView().findViewById(R.id.chime_join_button).performClick();
        idle();
    }

    /** The meeting screen's intent started last, checked to carry the join of the room by the user. */
    private ChimeMeetingRoom joined(long roomId, MeetingsService.Account user) {
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        // Fails unless the last started activity is the meeting screen.
        assertEquals(MeetingActivity.class.getName(), intent.getComponent().getClassName());
        ChimeJoinMeetingInfo info = intent.getParcelableExtra("extra_meeting_join_response");
        ChimeMeetingRoom room = intent.getParcelableExtra("extra_meeting_data_info");
        ArrayList<ChimeMeetingAttendee> attendees = intent.getParcelableArrayListExtra("extra_chime_meeting_attendees");
        // The join response and the room both carry the room id, the self id is the user's account
        // id, and the joining attendee's external id starts with that id and a hyphen.
        assertEquals(roomId, info.getExternalMeetingId());
        assertEquals(roomId, room.getId());
        assertEquals(user.id, intent.getStringExtra("extra_chime_meeting_self_user_id"));
        assertTrue(info.getAttendeeInfo().getExternalUserId().startsWith(user.id + "-"));
        // The joining attendee is expected last in the attendee list passed to the meeting screen.
        assertEquals(info.getAttendeeInfo().getAttendeeId(), attendees.get(attendees.size() - 1).getAttendeeId());
        return room;
    }

    @Test
    public void tabAsksForTheNameAndNavigates() {
        ChimeFragment chime = signIn("alice");
        // The name prompt is already showing when the tab first opens.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        BottomNavigationView navigation = chime.requireView().findViewById(R.id.navigation_view);
        // Five items. Visiting each in this order ends on home, checking that every item shows its
        // own screen.
        assertEquals(5, navigation.getMenu().size());
        assertTrue(shown(chime, R.id.content_view) instanceof ChimeHomeFragment);
        int[] items = {R.id.meetings, R.id.history, R.id.recordings, R.id.settings, R.id.home};
        Class<?>[] screens = {ChimeMeetingsFragment.class, ChimeHistoryFragment.class, ChimeRecordingsFragment.class,
                ChimeSettingsFragment.class, ChimeHomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            idle();
            assertEquals(screens[i], shown(chime, R.id.content_view).getClass());
        }

        // Meanwhile the account changed elsewhere: the name is sent with a stale version (409), then again.
        MeetingsService.Account account = MeetingsService.account("alice", CLOUD);
        MeetingsService.updateAccount("alice", account.id, Collections.singletonList(new Change("email", "a@acme")), account.version);
        prompt.<EditText>findViewById(R.id.display_name_view).setText("Alice Smith");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The new name reaches the service account and is stored on the default account, together
        // with the service's user id.
        assertEquals("Alice Smith", account.displayName);
        assertEquals("Alice Smith", Instance.Registration.getDefaultAccount().getString("chimeDisplayName"));
        assertEquals(account.id, Instance.Registration.getDefaultAccount().getString("chimeUserId"));
        // The prompt closes after a successful save.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void meetingIdJoinsInEachForm() {
        long roomId = room(new Change("moderatorRequired", false));
        MeetingsService.Account alice = named("alice");
        ChimeFragment chime = signIn("alice");

        // Spaced form built from the room id's last digit, which matches the room only while ids
        // here are 1 000 000 000 plus one digit; the test relies on that.
        join(chime, "1 000 000 00" + (roomId % 10));
        joined(roomId, alice);
        // An id followed by a hyphen and text, and then the room's link, reach the same room.
        join(chime, roomId + "-team");
        joined(roomId, alice);
        join(chime, "https://acme-get-together.biz/" + roomId);
        joined(roomId, alice);

        // A well-formed id with no room gives a toast. The field shows it regrouped, "1234567890"
        // becoming "1 234 567 890".
        join(chime, "1234567890");
        assertEquals("Meeting not found", ShadowToast.getTextOfLatestToast());
        assertEquals("1 234 567 890", chime.requireView().<ChimeEditText>findViewById(R.id.meeting_id_view).getText());
        // Letters are rejected as invalid before any lookup, and none of the failures started the
        // meeting screen.
        join(chime, "12ab");
        assertEquals("Enter a valid meeting ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void passwordIsAskedAndWithoutMicrophoneItIsAskedFirst() {
        long roomId = room(new Change("moderatorRequired", false), new Change("passwordRequired", "All"),
                new Change("password", "s3cret"));
        MeetingsService.Account alice = named("alice");
        ChimeFragment chime = signIn("alice");
        // Denied after sign-in, so the join itself has to ask for the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);

        join(chime, String.valueOf(roomId));
        assertEquals("Meetings need the microphone", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String[] asked = shadowOf(mMain).getLastRequestedPermission().requestedPermissions;
        // An all-zero result array means every asked permission was granted, since
        // PERMISSION_GRANTED is 0.
        mMain.onRequestPermissionsResult(shadowOf(mMain).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        idle();

        // The password dialog follows the grant without a second join.
        assertTrue(chime.getChildFragmentManager().findFragmentByTag("RequestPasswordFragment").isAdded());
        // Recreating the screen drops the password dialog, so the join has to be made again.
        mController.recreate();
        idle();
        mMain = mController.get();
        chime = chimeTab();
        assertNull(chime.getChildFragmentManager().findFragmentByTag("RequestPasswordFragment"));
        join(chime, String.valueOf(roomId));

        DialogFragment password = (DialogFragment) chime.getChildFragmentManager().findFragmentByTag("RequestPasswordFragment");
        Dialog dialog = password.requireDialog();
        dialog.<EditText>findViewById(R.id.password_view).setText("s3cret");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The right password lets the join reach the meeting screen.
        joined(roomId, alice);
    }

    @Test
    public void moderatorIsAwaitedOrCancelled() {
        // A room with no changes requires a moderator, so the join waits.
        long roomId = room();
        MeetingsService.Account alice = named("alice");
        ChimeFragment chime = signIn("alice");

        join(chime, String.valueOf(roomId));
        ModeratorPresenceRequiredFragment waiting = (ModeratorPresenceRequiredFragment) shown(chime, R.id.fragment_view);
        // After 20 ms the same waiting screen is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(shown(chime, R.id.fragment_view) == waiting && waiting.isAdded());
        // Cancelling removes the waiting screen; the owner joining later must not start the
        // meeting.
        waiting.requireView().findViewById(R.id.cancel_meeting_view).performClick();
        idle();
        assertNull(shown(chime, R.id.fragment_view));
        MeetingsService.join("bob", roomId, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertNull(shadowOf(mMain).getNextStartedActivity());

        // The session is ended first, so the next join waits again for the owner.
        MeetingsService.terminateMeeting("bob", roomId);
        join(chime, String.valueOf(roomId));
        assertTrue(shown(chime, R.id.fragment_view) instanceof ModeratorPresenceRequiredFragment);
        MeetingsService.join("bob", roomId, "");
        // The next attempt comes at most 10 s after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The retry after the owner joined starts the meeting screen, and idling then removes the
        // waiting screen.
        joined(roomId, alice);
        idle();
        assertNull(shown(chime, R.id.fragment_view));
    }

    @Test
    public void refusedJoinsSayWhy() {
        long roomId = room(new Change("moderatorRequired", false));
        // The owner joins so a session exists to lock; the version is read after that join, so the
        // lock uses the current one.
        MeetingsService.join("bob", roomId, "");
        long version = MeetingsService.getMeeting("bob", roomId).data.version;
        MeetingsService.updateMeeting("bob", roomId, Collections.singletonList(new Change("lockedMeetingSession", true)), version);
        // An account in a different cloud owns this room.
        MeetingsService.account("carol", "another-cloud");
        long foreignId = MeetingsService.createMeeting("carol", new MeetingsService.Room()).data.id;
        named("alice");
        ChimeFragment chime = signIn("alice");

        join(chime, String.valueOf(roomId));
        assertEquals("The meeting is locked", ShadowToast.getTextOfLatestToast());
        join(chime, String.valueOf(foreignId));
        assertEquals("This meeting belongs to another company", ShadowToast.getTextOfLatestToast());
        // After the block, the locked room gives the block message instead of the lock message, so
        // the block is reported first.
        MeetingsService.block("alice");
        join(chime, String.valueOf(roomId));
        assertEquals("You were blocked by the service provider", ShadowToast.getTextOfLatestToast());
        // No refused join started the meeting screen.
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void personalRoomJoinsAndShares() {
        MeetingsService.Account alice = named("alice");
        ChimeFragment chime = signIn("alice");

        // The left button joins the user's personal room, and the room passed to the meeting
        // screen is marked personal.
        chime.requireView().findViewById(R.id.left_button).performClick();
        idle();
        assertTrue(joined(alice.personalMeetingId, alice).getPersonal());

        // The right button shares through a chooser whose text holds the room's link and its
        // formatted id.
        chime.requireView().findViewById(R.id.right_button).performClick();
        idle();
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String id = String.valueOf(alice.personalMeetingId);
        assertTrue(text, text.contains("https://acme-get-together.biz/" + id));
        assertTrue(text, text.contains("Meeting ID: " + ChimeUtilsKt.getFormattedMeetingId(id)));
    }

    @Test
    public void newRoomOpensItsSetupAndIsListed() {
        named("alice");
        ChimeFragment chime = signIn("alice");

        // Creating a room opens its setup screen, given the new room as an argument: a positive
        // id, not personal.
        chime.requireView().findViewById(R.id.create_meeting_setup_button).performClick();
        idle();
        ChimeMeetingSetupFragment setup = (ChimeMeetingSetupFragment) shown(chime, R.id.fragment_view);
        ChimeMeetingRoom room = setup.requireArguments().getParcelable(ChimeMeetingSetupFragment.MEETING_DATA_KEY);
        assertTrue(room.getId() > 0 && !room.getPersonal());

        // The meetings list then shows two items, one of them the new room.
        chime.requireView().<BottomNavigationView>findViewById(R.id.navigation_view).setSelectedItemId(R.id.meetings);
        idle();
        ChimeMeetingsFragment meetings = (ChimeMeetingsFragment) shown(chime, R.id.content_view);
        androidx.recyclerview.widget.RecyclerView list = meetings.requireView().findViewById(R.id.meetings_view);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
