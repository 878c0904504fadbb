/*
 * Drives the meeting screen end to end under Robolectric. Each test signs a user in, joins a room
 * through the Chime tab's join button, and launches the meeting activity from the intent that
 * click started. It then acts on the screen while other attendees' actions are injected through
 * the static MeetingsService. Assertions read the views, the MeetingController state and what
 * MeetingsService recorded. Setup resets the handler shadow, grants audio and camera permissions
 * and installs two cameras; teardown ends any meeting still in progress. join must run before the
 * other helpers, because it sets mRoom, mBob, mMeeting and mController, which they all read.
 */
package cz.dorvezo.softphone.chime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.Image;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.SettableImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.buffer.VideoFrameRGBABuffer;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType;
import com.google.android.material.tabs.TabLayout;
import com.google.mlkit.common.internal.MlKitInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cz.dorvezo.ali.internal.network.NetworkTest;
import cz.dorvezo.cloudsoftphone.LoginActivityBase;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.MeetingsService;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.chime.adapter.ChimeAudioRouteDialogFragment;
import cz.dorvezo.softphone.chime.controller.MeetingController;
import cz.dorvezo.softphone.chime.controller.camera.CameraXVideoSource;
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder.VideoPriority;
import cz.dorvezo.softphone.chime.data.RecordingStatus;
import cz.dorvezo.softphone.chime.controller.ChimeChatStorage;
import cz.dorvezo.softphone.chime.data.ChimeChatMessage;
import cz.dorvezo.softphone.chime.data.MessageStatus;
import cz.dorvezo.softphone.chime.fragment.ChimeConversationFragment;
import cz.dorvezo.softphone.chime.fragment.ChimeFragment;
import cz.dorvezo.softphone.chime.fragment.LeaveMeetingFragment;
import cz.dorvezo.softphone.chime.fragment.MeetingParticipantsFragment;
import cz.dorvezo.softphone.chime.role.UserRole;
import cz.dorvezo.softphone.chime.model.MeetingModel;
import cz.dorvezo.softphone.chime.widget.ChimeActiveSpeakerView;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;
import cz.dorvezo.stubs.MemoryImage;
import cz.dorvezo.stubs.ShadowChimeMeetingHandler;

/** The meeting screen, opened by a join on the Chime tab, over the media SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    /**
     * Cloud id given to every account and typed into the login form; the provisioning added in
     * join is registered under the same id, so login finds the account.
     */
    private static final String CLOUD = "acme";
    /**
     * Built only after login succeeds; its selected Chime fragment owns the join button that
     * starts the meeting activity.
     */
    private TabActivity mMain;
    private MeetingActivity mMeeting;
    /**
     * Kept beside the activity so a test can deliver a new intent, such as a notification tap, to
     * the running meeting screen.
     */
    private ActivityController<MeetingActivity> mScreen;
    /**
     * Read from the activity's own field right after it is set up, so assertions see the
     * controller the screen is bound to.
     */
    private MeetingController mController;
    /**
     * Meeting id joined by join; attendeesWithCarol and fromBob use it, the latter to build the
     * data-message topic.
     */
    private long mRoom;
    /** Bob's attendee id in the meeting. */
    private String mBob;

    /**
     * Runs before every test; the camera ids registered here are the strings of the lens-facing
     * constants, which meetingJoinsOnADeviceWithoutCameras relies on to remove them.
     */
    @Before
    public void newServiceMicrophoneAndCameras() {
        // Called first so no handler state set by an earlier test leaks into this one.
        ShadowChimeMeetingHandler.reset();
        // Every media file the app plays reports a 500 ms duration and no preparation delay, so
        // advancing the looper by one second lets any tone the app plays run to completion.
        ShadowMediaPlayer.setMediaInfoProvider(tone -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Granted up front so the microphone and camera paths run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // One back and one front camera, keyed by their facing constant, so the meeting can start
        // on one and switch to the other.
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
            // A single 640x480 output size gives the capture code a size to choose; without a
            // stream configuration map the camera reports no usable outputs.
            shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                    StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
            shadowOf(cameras).addCamera(String.valueOf(facing), camera);
        }
    }

    /**
     * The controller is reached through a companion instance that outlives each test's activity,
     * so a meeting left running would still be active when the next test joins.
     */
    @After
    public void leaveTheMeeting() {
        // Boolean.TRUE.equals treats a null LiveData value as not in a meeting, instead of failing
        // on unboxing.
        if (Boolean.TRUE.equals(MeetingController.Companion.getInstance().isInMeeting().getValue())) {
            MeetingController.Companion.getInstance().endMeeting();
        }
    }

    /**
     * Called many times for the same user name; each call sets the display name to the user name,
     * passing the version it has just read, and returns the account so callers can use its id,
     * username or personal meeting id.
     */
    private static MeetingsService.Account named(String user) {
        MeetingsService.Account account = MeetingsService.account(user, CLOUD);
        MeetingsService.updateAccount(user, account.id,
                Collections.singletonList(new MeetingsService.Change("displayName", user)), account.version);
        return account;
    }

    /**
     * Runs every task queued on the main looper; the app posts its UI and controller work, so each
     * click is followed by this before its effects can be asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Bob is in the personal room of its owner; alice signs in, joins it on the Chime tab and the
     * meeting screen opens.
     */
    private void join(String owner, MeetingsService.Change... changes) {
        // The owner's personal meeting is used as the room.
        join(owner, named(owner).personalMeetingId, changes);
    }

    /**
     * Applies the changes to the room, seats bob server-side, signs alice in and joins from the
     * Chime tab, leaving the screen, controller, room id and bob's attendee id in the fields.
     */
    private void join(String owner, long room, MeetingsService.Change... changes) {
        // Alice's account must exist before login and before any change that names her, such as
        // making her the owner.
        named("alice");
        mRoom = room;
        // The update carries the version read just before, so it applies to the current room
        // record; with no changes the list is empty.
        MeetingsService.updateMeeting(owner, mRoom, Arrays.asList(changes), MeetingsService.getMeeting(owner, mRoom).data.version);
        // Read only after the update, because the changes may set a new password, as
        // meetingInfoShowsTheRoomCopiesAndShares does.
        String password = MeetingsService.getMeeting(owner, mRoom).data.password;
        // Bob joins before alice, so her client finds two attendees on arrival; his attendee id is
        // what the media calls and data messages are sent as.
        mBob = MeetingsService.join(named("bob").username, mRoom, password).data.attendee.attendeeId;
        // The cloud id and password here are the same ones typed into the login form below.
        Instance.Provisioning.addAccount(CLOUD, "pw",
                "<provisioning><account><username>alice</username></account></provisioning>");
        LoginActivityBase login = Robolectric.buildActivity(LoginActivityBase.class).setup().get();
        login.<EditText>findViewById(cz.dorvezo.cloudsoftphone.R.id.cloud_id).setText(CLOUD);
        login.<EditText>findViewById(cz.dorvezo.cloudsoftphone.R.id.password).setText("pw");
        login.findViewById(cz.dorvezo.cloudsoftphone.R.id.submit_container).performClick();
        idle();
        mMain = Robolectric.buildActivity(TabActivity.class).setup().get();
        idle();
        TabLayout tabs = mMain.findViewById(R.id.home_tabs);
        // Tabs are matched by their label instead of by position, so the Chime tab is found
        // whatever its index.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (mMain.getString(R.string.chime_tab).equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        idle();
        ChimeFragment chime = (ChimeFragment) mMain.getSelectedFragment();
        // Clears earlier launches, so the next started activity read after the join click is the
        // meeting screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ChimeEditText idView = chime.requireView().findViewById(R.id.meeting_id_view);
        // Cleared before typing so a prefilled value cannot be joined with the room id.
        idView.clear();
        idView.setText(String.valueOf(mRoom));
        chime.requireView().findViewById(R.id.chime_join_button).performClick();
        idle();
        // Robolectric records started activities without creating them, so the meeting screen is
        // built from the captured intent.
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        mScreen = Robolectric.buildActivity(MeetingActivity.class, intent).setup();
        mMeeting = mScreen.get();
        mController = mMeeting.meetingController;
        idle();
    }

    /**
     * Counts adapter items, not attendees: in speaker view only one tile is shown while the roster
     * still holds everyone.
     */
    private int shownAttendees() {
        return mMeeting.<RecyclerView>findViewById(R.id.attendees_view).getAdapter().getItemCount();
    }

    @Test
    public void meetingShowsWhoIsInWhoSpeaksTheirVideosAndSharedContent() {
        join("bob");
        // Alice and bob, as seated by join.
        assertEquals(2, shownAttendees());
        assertEquals("alice", mController.getSelfAttendee().getAttendeeName());
        assertEquals("bob", mController.getAttendeeById(mBob).getAttendeeName());

        // Carol joins server-side while alice is connected, so the roster must grow through pushed
        // updates.
        String carol = MeetingsService.join(named("carol").username, mRoom, "").data.attendee.attendeeId;
        MeetingsService.video(mBob, true);
        MeetingsService.speak(mRoom, mBob);
        idle();
        // Carol's arrival and bob's video and speech have all been delivered after the idle.
        assertEquals(3, shownAttendees());
        assertTrue(mController.getAttendeeById(mBob).isActiveSpeaker());
        assertNotNull(mController.findActiveVideo(mBob, VideoPriority.ATTENDEE));

        // In speaker view bob's shared content takes the screen, beside the speaker; bob stays one attendee.
        mMeeting.findViewById(R.id.speaker_view_button).performClick();
        MeetingsService.share(mBob, true);
        idle();
        ChimeActiveSpeakerView speaker = mMeeting.findViewById(R.id.active_speaker_view);
        assertTrue(speaker.hasScreenSharingVideo());
        // Speaker view shows one tile while the roster of 3 is unchanged.
        assertEquals(1, shownAttendees());
        assertEquals(3, mController.getCurrentRosterList().size());
        MeetingsService.share(mBob, false);
        MeetingsService.leave(carol);
        idle();
        // Once bob stops sharing, no content video remains.
        assertEquals(0, mController.getActiveVideoCount(VideoPriority.CONTENT));
        assertEquals(2, shownAttendees());
    }

    /** The item of the meeting screen's "more" menu, the menu shown. */
    private View menuItem(int textId) {
        // The menu is opened again on every call, and the latest popup window is the one just
        // shown.
        mMeeting.findViewById(R.id.more_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = popup.getContentView().findViewById(R.id.menu_container);
        // The label is formatted with an empty argument and trimmed, so an item whose text carries
        // a variable suffix still matches by prefix; no match returns null, and menu then fails on
        // the click.
        String text = mMeeting.getString(textId, "").trim();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (String.valueOf(item.<TextView>findViewById(R.id.menu_text).getText()).startsWith(text)) return item;
        }
        return null;
    }

    private void menu(int textId) {
        // Clicking closes the menu, so each menu call reopens it through menuItem.
        menuItem(textId).performClick();
        idle();
    }

    @Test
    public void muteCameraAndAudioRoutesChangeTheSession() throws Exception {
        join("bob");
        // A Wi-Fi network is reported before video is turned on.
        NetworkTest.network(20, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.20/24");
        String alice = mController.getSelfAttendeeId();
        mMeeting.findViewById(R.id.mic_button).performClick();
        idle();
        // The mute is seen both in the controller's state and in the self attendee's roster entry.
        assertTrue(mController.isMicMuted().getValue());
        assertTrue(mController.getSelfAttendee().isMuted());

        mMeeting.findViewById(R.id.video_button).performClick();
        idle();
        assertTrue(mController.isVideoOn().getValue());
        assertNotNull(mController.findActiveVideo(alice, VideoPriority.ATTENDEE));
        // After the switch the back camera is in use, so the meeting started on the front one.
        menu(R.string.chime_meeting_meeting_switch_camera);
        // The meeting model is a private field, read by reflection to inspect the capture source.
        MeetingModel model = ReflectionHelpers.getField(mController, "meetingModel");
        assertEquals(MediaDeviceType.VIDEO_BACK_CAMERA, model.cameraCaptureSource.getDevice().getType());

        // A wired headset comes: it takes the audio; with three routes the picker chooses the speaker.
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Speakerphone is turned on first so the headset's arrival turning it off shows that the
        // headset took the route.
        audio.setSpeakerphoneOn(true);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), true);
        idle();
        assertFalse(audio.isSpeakerphoneOn());
        // With three routes the item names none: the picker opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With three routes the item text carries no route name, only its plain label.
        assertEquals("Switch audio", menuItem(R.string.chime_meeting_meeting_switch_audio).<TextView>findViewById(R.id.menu_text).getText().toString());
        menu(R.string.chime_meeting_meeting_switch_audio);
        ChimeAudioRouteDialogFragment picker = (ChimeAudioRouteDialogFragment)
                mMeeting.getSupportFragmentManager().findFragmentByTag("ChimeAudioRouteDialogFragment");
        ListView routes = (ListView) picker.requireView();
        // The controller's route list is in the same order as the picker's rows, so an index in it
        // is also the list position to click.
        int speaker = mController.getAudioRoutes().indexOf(MediaDeviceType.AUDIO_BUILTIN_SPEAKER);
        // The position is passed as both position and id, and the row view comes from the same
        // index.
        routes.performItemClick(routes.getChildAt(speaker), speaker, speaker);
        idle();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(speaker, mController.getActiveAudioRouteIndex());
        menu(R.string.chime_meeting_meeting_switch_audio);
        routes = (ListView) ((ChimeAudioRouteDialogFragment) mMeeting.getSupportFragmentManager()
                .findFragmentByTag("ChimeAudioRouteDialogFragment")).requireView();
        int handset = mController.getAudioRoutes().indexOf(MediaDeviceType.AUDIO_HANDSET);
        routes.performItemClick(routes.getChildAt(handset), handset, handset);
        idle();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(handset, mController.getActiveAudioRouteIndex());

        // Both toggles are clicked again, so the mute and the camera return to their starting
        // state.
        mMeeting.findViewById(R.id.mic_button).performClick();
        mMeeting.findViewById(R.id.video_button).performClick();
        idle();
        assertFalse(mController.getSelfAttendee().isMuted());
        assertNull(mController.findActiveVideo(alice, VideoPriority.ATTENDEE));
    }

    @Test
    public void meetingInfoShowsTheRoomCopiesAndShares() {
        // Registered before joining, so the room info lists exactly this one dial-in number.
        MeetingsService.addDialInNumber("+420 222 333 444", "Prague");
        // Sets the room's name, who must give a password, the password and the phone PIN, all of
        // which the info panel shows.
        join("alice", new MeetingsService.Change("name", "Team"), new MeetingsService.Change("passwordRequired", "Guests"),
                new MeetingsService.Change("password", "s3cret"), new MeetingsService.Change("pstnPassword", 4321L));
        MeetingsService.assignPstnPin("alice", mRoom);
        menu(R.string.chime_meeting_meeting_room_info);
        View info = mMeeting.findViewById(R.id.meeting_info_view);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Team", info.<TextView>findViewById(R.id.name_view).getText().toString());
        assertEquals(String.valueOf(mRoom), infoText(info, R.id.meeting_id_view));
        assertEquals("s3cret", infoText(info, R.id.password_view));
        assertEquals("4321", infoText(info, R.id.pstn_password_view));
        assertEquals(1, info.<RecyclerView>findViewById(R.id.pstn_numbers_view).getAdapter().getItemCount());

        // The copy icon of the password row puts the password on the clipboard.
        info.findViewById(R.id.password_view).findViewById(R.id.icon_view).performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Cancel hides the panel rather than removing it, so its visibility is asserted.
        info.findViewById(R.id.cancel_view).performClick();
        idle();
        assertEquals(View.GONE, info.getVisibility());

        menu(R.string.chime_meeting_share_meeting_room_info);
        // Sharing starts a chooser; the shared text travels in the intent the chooser wraps.
        Intent chooser = shadowOf(mMeeting).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message, so a failing run shows what was shared.
        assertTrue(text, text.contains("+420 222 333 444") && text.contains("s3cret") && text.contains("Team"));
    }

    /**
     * Each info row includes the same layout, so the value is read from the row's main text view.
     */
    private static String infoText(View info, int id) {
        return info.findViewById(id).<TextView>findViewById(R.id.main_text_view).getText().toString();
    }

    /** The leave sheet of the meeting screen's end button. */
    private Dialog leaveSheet() {
        mMeeting.findViewById(R.id.end_meeting_button).performClick();
        idle();
        // The sheet is found by its fragment tag after the idle has committed the fragment.
        return ((LeaveMeetingFragment) mMeeting.getSupportFragmentManager().findFragmentByTag("LeaveMeetingFragment")).requireDialog();
    }

    /** Who is in the room's meeting when carol joins it. */
    private int attendeesWithCarol() {
        // Carol's join reply lists everyone present, herself included: after alice leaves, bob and
        // carol give 2; after the meeting ends for all, only carol gives 1.
        return MeetingsService.join(named("carol").username, mRoom, "").data.attendees.size();
    }

    private void assertLeft() {
        // Both the screen closing and the controller leaving are required, so a screen that only
        // closes does not pass.
        assertTrue(mMeeting.isFinishing());
        assertFalse(mController.isInMeeting().getValue());
    }

    @Test
    public void userLeaves() {
        join("bob");
        Dialog sheet = leaveSheet();
        // Alice is not the owner of bob's room, so the end-for-all choice is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.end_meeting_all_view).getVisibility());
        sheet.findViewById(R.id.leave_meeting_view).performClick();
        idle();
        assertLeft();
        // Bob is still seated, so leaving affects only alice.
        assertEquals(2, attendeesWithCarol());
    }

    @Test
    public void ownerEndsTheMeetingForAll() {
        join("alice");
        Dialog sheet = leaveSheet();
        // Alice owns her own room, so the sheet offers ending for all.
        assertEquals("End meeting for all", sheet.<TextView>findViewById(R.id.end_meeting_all_view).getText().toString());
        assertEquals("Cancel", sheet.<TextView>findViewById(R.id.cancel_meeting_view).getText().toString());
        sheet.findViewById(R.id.end_meeting_all_view).performClick();
        idle();
        assertLeft();
        // Only carol remains, so ending for all removed bob as well.
        assertEquals(1, attendeesWithCarol());
    }

    @Test
    public void phoneCallLeavesTheMeeting() {
        join("bob");
        // An established phone call makes the app leave the meeting, while bob stays seated.
        Call call = Instance.Calls.place("sip:carol");
        call.setState(Call.State.Established);
        idle();
        assertLeft();
        assertEquals(2, attendeesWithCarol());
    }

    @Test
    public void ownerLocksAndUnlocksAndUnlocksAModeratorsLock() {
        // Bob's account id, not his attendee id, is what the moderators list holds.
        String bob = named("bob").id;
        join("alice", new MeetingsService.Change("moderators", Collections.singletonList(bob)));
        menu(R.string.chime_meeting_meeting_lock_meeting);
        assertTrue(MeetingsService.getMeeting("alice", mRoom).data.lockedMeetingSession);
        // A join while locked is refused with the locked reason.
        assertEquals(MeetingsService.Reason.MeetingSessionLocked, MeetingsService.join(named("carol").username, mRoom, "").status.reason);
        // While locked the lock item is hidden, and the unlock item is offered instead.
        assertEquals(View.GONE, menuItem(R.string.chime_meeting_meeting_lock_meeting).getVisibility());

        menu(R.string.chime_meeting_meeting_unlock_meeting);
        assertFalse(MeetingsService.getMeeting("alice", mRoom).data.lockedMeetingSession);
        assertEquals(View.VISIBLE, menuItem(R.string.chime_meeting_meeting_lock_meeting).getVisibility());

        // Bob, as moderator, locks the room server-side with the current version.
        MeetingsService.updateMeeting("bob", mRoom, Collections.singletonList(new MeetingsService.Change("lockedMeetingSession", true)),
                MeetingsService.getMeeting("bob", mRoom).data.version);
        // Alice's client learns of bob's lock only through this data message on the room's topic,
        // sent as bob's attendee.
        MeetingsService.sendDataMessage(mBob, "meeting-topic-" + mRoom, ("{\"messageId\":\"m1\",\"messageType\":\"LOCK_MEETING\","
                + "\"senderAccountId\":\"" + bob + "\",\"body\":{\"meetingLocked\":true}}").getBytes());
        idle();
        // After the message the owner is offered the unlock item.
        assertEquals(View.VISIBLE, menuItem(R.string.chime_meeting_meeting_unlock_meeting).getVisibility());
        menu(R.string.chime_meeting_meeting_unlock_meeting);
        // The owner's unlock clears a lock a moderator set.
        assertFalse(MeetingsService.getMeeting("alice", mRoom).data.lockedMeetingSession);
    }

    /** Bob's media session: the data messages it gets. */
    private static class Bob implements MeetingsService.Session {
        /**
         * Each data message decoded as text, in arrival order, plus the word ended when the
         * session ends.
         */
        final List<String> messages = new ArrayList<>();

        /**
         * Roster, mute, video and speaker updates are ignored; only data messages and the end are
         * recorded.
         */
        public void onAttendees(List<MeetingsService.Attendee> joined, List<MeetingsService.Attendee> left) {
        }

        public void onMuted(MeetingsService.Attendee attendee, boolean muted) {
        }

        public void onVideo(MeetingsService.Attendee attendee, boolean on) {
        }

        public void onSpeakers(List<MeetingsService.Attendee> speakers) {
        }

        /**
         * Payloads are decoded as UTF-8, matching how fromBob and the app encode their JSON.
         */
        public void onDataMessage(String topic, byte[] data, String senderAttendeeId) {
            messages.add(new String(data, StandardCharsets.UTF_8));
        }

        public void onEnded(boolean removed) {
            // The marker is added whether or not the attendee was removed.
            messages.add("ended");
        }

        /** The type of the last message, if it is meant for the user. */
        String last(String userId) {
            // Fails on an empty list, so a message must have arrived first.
            String last = messages.get(messages.size() - 1);
            // The id is matched anywhere in the message, as receiver or sender. For example, a
            // last message with messageType DISABLE_MIC that lists bob's id yields DISABLE_MIC; a
            // message without the id, or the ended marker, is returned whole.
            return last.contains(userId) ? last.replaceAll(".*\"messageType\":\"([A-Z_]+)\".*", "$1") : last;
        }
    }

    /** Taps a view of bob's row in the participants sheet. */
    private static void tapBob(RecyclerView list, int viewId) {
        // A RecyclerView binds no rows until measured and laid out; zero specs are unspecified,
        // and the layout gives room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is taken as bob's row, after alice's own at 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(viewId).performClick();
        idle();
    }

    @Test
    public void ownerActsOnParticipants() {
        named("alice");
        MeetingsService.Room fields = new MeetingsService.Room();
        // A new room without the moderator requirement is created, so alice owns it and can act on
        // bob.
        fields.moderatorRequired = false;
        join("alice", MeetingsService.createMeeting("alice", fields).data.id);
        Bob bob = new Bob();
        // Bob's messages are recorded from here on, so the first tap's message is the last one
        // seen.
        MeetingsService.connect(mBob, bob);
        String bobId = named("bob").id;
        // Bob's video is on, so the camera control on his row acts on a running camera.
        MeetingsService.video(mBob, true);
        mMeeting.findViewById(R.id.group_button).performClick();
        idle();
        Dialog sheet = ((MeetingParticipantsFragment) mMeeting.getSupportFragmentManager()
                .findFragmentByTag("MeetingParticipantsFragment")).requireDialog();
        RecyclerView list = sheet.findViewById(R.id.participant_list_view);
        assertEquals(2, list.getAdapter().getItemCount());

        tapBob(list, R.id.mic_view);
        assertEquals("DISABLE_MIC", bob.last(bobId));
        // Muting everyone also sends bob a mic-disable message.
        sheet.findViewById(R.id.mute_all_button).performClick();
        idle();
        assertEquals("DISABLE_MIC", bob.last(bobId));
        tapBob(list, R.id.video_view);
        assertEquals("DISABLE_CAMERA", bob.last(bobId));

        tapBob(list, R.id.more_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.make_moderator_view).performClick();
        idle();
        assertEquals(Collections.singletonList(bobId), MeetingsService.getMeeting("alice", mRoom).data.moderators);
        assertEquals(UserRole.MODERATOR, mController.getAttendeeById(mBob).getRole());
        // Checked with contains and the message as failure text, so the assertion holds whether
        // last returns the type or the whole message.
        assertTrue(bob.last(bobId), bob.last(bobId).contains("MEETING_PERMISSIONS_CHANGED"));
        tapBob(list, R.id.more_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.revoke_moderator_view).performClick();
        idle();
        assertTrue(MeetingsService.getMeeting("alice", mRoom).data.moderators.isEmpty());

        tapBob(list, R.id.more_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.kick_user_view).performClick();
        idle();
        // Kicking ends bob's session; the ended marker is removed so the message before it can be
        // checked.
        assertEquals("ended", bob.last(bobId));
        bob.messages.remove(bob.messages.size() - 1);
        assertEquals("KICK_OUT", bob.last(bobId));
        // Bob's row is gone, leaving only alice.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Bob sends the message of the type to the receiver (all when none), with the rest of its JSON. */
    private void fromBob(String type, String receiver, String rest) {
        // messageId repeats the type. For example, fromBob with KICK_OUT, carol's id and an empty
        // rest gives messageId and messageType KICK_OUT, bob's account id as sender and a
        // receivers list holding only carol. A non-empty rest must begin with a comma, because it
        // is appended after the last field.
        String json = "{\"messageId\":\"" + type + "\",\"messageType\":\"" + type + "\",\"senderAccountId\":\"" + named("bob").id
                + "\"" + (receiver == null ? "" : ",\"receivers\":[\"" + receiver + "\"]") + rest + "}";
        // Sent as bob's attendee on the room's topic, the one alice's client listens on.
        MeetingsService.sendDataMessage(mBob, "meeting-topic-" + mRoom, json.getBytes(StandardCharsets.UTF_8));
        idle();
    }

    @Test
    public void participantActionsAreReceived() throws Exception {
        MeetingsService.Room fields = new MeetingsService.Room();
        fields.moderatorRequired = false;
        // Bob owns this new room, so alice starts without moderator rights and gains them only
        // from the permissions message.
        join("bob", MeetingsService.createMeeting(named("bob").username, fields).data.id);
        String alice = named("alice").id;
        NetworkTest.network(20, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.20/24");
        mMeeting.findViewById(R.id.video_button).performClick();
        idle();

        // Addressed to alice, so her mic is muted.
        fromBob("DISABLE_MIC", alice, "");
        assertTrue(mController.isMicMuted().getValue());
        fromBob("DISABLE_CAMERA", alice, "");
        assertFalse(mController.isVideoOn().getValue());
        // The moderator's camera disable is also announced with a toast.
        assertEquals(mMeeting.getString(R.string.chime_meeting_camera_disabled_moderator), ShadowToast.getTextOfLatestToast());
        // No receivers means everyone; the moderators list naming alice makes her a moderator in
        // both the room and the roster.
        fromBob("MEETING_PERMISSIONS_CHANGED", null, ",\"moderators\":[{\"id\":\"" + alice + "\",\"displayName\":\"alice\"}]");
        assertEquals(UserRole.MODERATOR, mController.getMeetingRoom().getValue().getMyRole());
        assertEquals(UserRole.MODERATOR, mController.getSelfAttendee().getRole());

        // A kick addressed to carol is ignored by alice's screen.
        fromBob("KICK_OUT", named("carol").id, "");
        assertFalse(mMeeting.isFinishing());
        // Termination has no receiver and makes alice leave.
        fromBob("TERMINATE_MEETING", null, "");
        assertLeft();
    }

    @Test
    public void ownerRecordsAndIsAskedBeforeLeaving() {
        join("alice");
        Bob bob = new Bob();
        MeetingsService.connect(mBob, bob);
        String alice = named("alice").id;
        View record = mMeeting.findViewById(R.id.record_button);
        record.performClick();
        idle();
        // While recording is starting, the button is disabled so it cannot be pressed twice.
        assertEquals(RecordingStatus.Starting, mController.getRecordingStatus().getValue().getStatus());
        assertFalse(record.isEnabled());
        // Recording reports running only after the looper has advanced 11 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(RecordingStatus.Running, mController.getRecordingStatus().getValue().getStatus());
        assertTrue(record.isEnabled());
        // Alice, as sender, announces the start to everyone.
        assertEquals("START_REC", bob.last(alice));

        leaveSheet().findViewById(R.id.leave_meeting_view).performClick();
        idle();
        // Leaving while recording first asks for confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The negative button keeps alice in the meeting.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(mMeeting.isFinishing());

        record.performClick();
        idle();
        assertEquals("STOP_REC", bob.last(alice));
        assertEquals(RecordingStatus.Unknown, mController.getRecordingStatus().getValue().getStatus());
        // The stopped recording is stored server-side under alice; the array receives an extra
        // value from the call.
        assertEquals(1, MeetingsService.getRecordings("alice", 0, 10, new long[1]).data.size());
    }

    @Test
    public void chatSendsReceivesPagesAndNotifies() {
        join("bob");
        // Twelve older messages are stored before the new one arrives, so the history has to be
        // loaded in pages.
        for (int i = 0; i < 12; i++) MeetingsService.saveMessage("bob", mRoom, "old " + i);
        Bob bob = new Bob();
        MeetingsService.connect(mBob, bob);
        fromBob("NEW_CHAT_MESSAGE", null, ",\"body\":{\"displayName\":\"bob\",\"createdAt\":\"2026-12-14T10:00:00Z\","
                + "\"chatMessageId\":\"c1\",\"content\":\"Hi alice\"}");
        ChimeChatStorage chat = mController.getChimeChatStorage();
        // The incoming message counts as unread and posts a notification.
        assertEquals(1, chat.getChatMessages().getValue().getUnreadCount());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's pending intent is unwrapped to the intent it would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MeetingActivity.class.getName(), tap.getComponent().getClassName());

        // Delivering the tap to the running screen opens the conversation, marking the message
        // read and clearing the notification.
        mScreen.newIntent(tap);
        idle();
        ChimeConversationFragment conversation = (ChimeConversationFragment)
                mMeeting.getSupportFragmentManager().findFragmentByTag("ChimeConversationFragment");
        assertEquals(0, chat.getChatMessages().getValue().getUnreadCount());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // At first only part of the history is loaded.
        assertEquals(11, chat.getChatMessages().getValue().getStates().size());

        Dialog sheet = conversation.requireDialog();
        RecyclerView list = sheet.findViewById(R.id.conversation_list_view);
        // An exact 1000x300 size keeps the list short, so scrolling far up reaches its top and
        // asks for the older page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, -10000);
        idle();
        // Now all 13 are loaded: the 12 saved plus the one received.
        assertEquals(13, chat.getChatMessages().getValue().getStates().size());

        sheet.<EditText>findViewById(R.id.compose_message_view).setText("Hello bob");
        sheet.findViewById(R.id.send_message_view).performClick();
        idle();
        List<ChimeChatMessage> messages = chat.getChatMessages().getValue().getStates();
        ChimeChatMessage sent = messages.get(messages.size() - 1);
        assertEquals(MessageStatus.SENT.getValue(), sent.getStatus());
        // Bob's last message is a chat message carrying the sent message's id.
        assertTrue(bob.last(named("alice").id).equals("NEW_CHAT_MESSAGE") && bob.messages.get(bob.messages.size() - 1).contains(sent.getId()));
        String[] next = new String[1];
        // The server stored the text; the array receives the next-page marker.
        assertEquals("Hello bob", MeetingsService.getMessages("bob", mRoom, "", 0, 1, next).data.get(0).content);
    }

    @Test
    public void joiningAMeetingOneRecordsShowsTheRecordingAsOwn() {
        named("alice");
        long room = named("bob").personalMeetingId;
        // Bob joins his own room first, so a meeting is running for the recording.
        MeetingsService.join("bob", room, "");
        MeetingsService.updateMeeting("bob", room, Collections.singletonList(new MeetingsService.Change("moderators",
                Collections.singletonList(named("alice").id))), MeetingsService.getMeeting("bob", room).data.version);
        // Alice is a moderator, so she can start recording before her client joins.
        MeetingsService.startRecording("alice", room);
        join("bob", room);
        // The recording already running is seen on join and attributed to alice herself.
        assertEquals(RecordingStatus.Running, mController.getRecordingStatus().getValue().getStatus());
        assertTrue(mController.getRecordingStatus().getValue().isCurrentUser());
        // Muted while the recording notice plays.
        assertTrue(mController.getSelfAttendee().isMuted());
        // One second of looper time lets the notice, 500 ms long here, finish, after which the
        // self attendee is unmuted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(mController.getSelfAttendee().isMuted());
    }

    @Test
    public void backgroundReplacementReplacesTheBackgroundOfTheCamerasFrames() throws Exception {
        // The platform starts the manifest's providers, which Robolectric leaves to the test.
        Robolectric.setupContentProvider(MlKitInitProvider.class);
        join("bob");
        NetworkTest.network(20, NetworkCapabilities.TRANSPORT_WIFI, true, "192.168.1.20/24");
        // Turns the camera on.
        mMeeting.findViewById(R.id.video_button).performClick();
        idle();
        // The long press on the video button turns on frame processing; frames then leave through
        // the processing capture source.
        mMeeting.findViewById(R.id.video_button).performLongClick();
        idle();
        MeetingModel model = ReflectionHelpers.getField(mController, "meetingModel");
        VideoFrame[] sent = new VideoFrame[1];
        // Keeps the first frame that source sends, so the loop below knows when processing is
        // done.
        model.frameProcessingCaptureSource.addVideoSink(frame -> sent[0] = frame);

        // The camera, turned 180 degrees, sees a light wall (luma 200) and, at x and y 16 to 31, a dark person (luma 40).
        int w = 48, h = 48;
        // YUV 4:2:0 planes: full-size luma, and chroma at half width and height, filled with 128
        // so every pixel is grey.
        byte[] luma = new byte[w * h], chroma = new byte[w * h / 4];
        Arrays.fill(chroma, (byte) 128);
        // Row is i / w and column i % w. Turning by 180 degrees maps 16..31 to 47-31..47-16, which
        // is 16..31 again, so the dark square stays in place.
        for (int i = 0; i < luma.length; i++) luma[i] = (byte) (i % w >= 16 && i % w < 32 && i / w >= 16 && i / w < 32 ? 40 : 200);
        // The same chroma array serves as both chroma planes; row strides are w, w/2 and w/2 with
        // a pixel stride of 1.
        Image image = new MemoryImage(w, h, 1, new byte[][]{luma, chroma, chroma}, new int[]{w, w / 2, w / 2}, new int[]{1, 1, 1});
        // AndroidImageProxy is created by reflection and wrapped with an info whose rotation is
        // 180 degrees.
        ImageProxy frame = new SettableImageProxy((ImageProxy) ReflectionHelpers.callConstructor(Class.forName("androidx.camera.core.AndroidImageProxy"),
                ClassParameter.from(Image.class, image)), new Size(w, h), ImmutableImageInfo.create(TagBundle.emptyBundle(), 1, 180, new Matrix(), 0));
        // Calls the analyzer directly, as CameraX would for each frame.
        ReflectionHelpers.callInstanceMethod(model.frameProcessingCaptureSource, "analyze", ClassParameter.from(ImageProxy.class, frame));
        // Processing runs off the main thread, so the looper is idled and polled up to 500 times,
        // 10 ms apart; with no frame, sent[0] stays null and the read below fails.
        for (int i = 0; i < 500 && sent[0] == null; i++) {
            idle();
            Thread.sleep(10);
        }
        VideoFrameRGBABuffer buffer = (VideoFrameRGBABuffer) sent[0].getBuffer();
        // The wall shows segmentation_bg.png's colour, the person the camera's grey.
        assertEquals("0 170 80 255", rgba(buffer, 40, 30));
        // (20, 20) lies in the square; neutral chroma makes red, green and blue equal.
        assertEquals("27 27 27 255", rgba(buffer, 20, 20));

        // The camera turned off stops the replacement's camera; turned on, it replaces the background again.
        CameraXVideoSource replacing = (CameraXVideoSource) model.frameProcessingCaptureSource;
        mMeeting.findViewById(R.id.video_button).performClick();
        idle();
        // Turning the camera off also stops the processing source's own camera.
        assertFalse(replacing.isRunning());
        mMeeting.findViewById(R.id.video_button).performClick();
        idle();
        assertTrue(replacing.isRunning());
    }

    @Test
    public void meetingJoinsOnADeviceWithoutCameras() {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Both cameras are removed by the ids set up in @Before, leaving none.
        shadowOf(cameras).removeCamera(String.valueOf(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(cameras).removeCamera(String.valueOf(CameraCharacteristics.LENS_FACING_FRONT));
        join("bob");
        assertTrue(mController.isInMeeting().getValue());
    }

    private static String rgba(VideoFrameRGBABuffer buffer, int x, int y) {
        // Four bytes per pixel: with a stride of 192, (40, 30) starts at 30*192 + 160 = 5920.
        int at = y * buffer.getStride() + x * 4;
        // Masking with 0xff turns each signed byte into 0..255 before printing.
        return (buffer.getData().get(at) & 0xff) + " " + (buffer.getData().get(at + 1) & 0xff) + " "
                + (buffer.getData().get(at + 2) & 0xff) + " " + (buffer.getData().get(at + 3) & 0xff);
    }
}
