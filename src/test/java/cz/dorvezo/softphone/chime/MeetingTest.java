package cz.dorvezo.softphone.chime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.util.Collections;

import cz.dorvezo.cloudsoftphone.LoginActivityBase;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.MeetingsService;
import cz.dorvezo.softphone.app.TabActivity;
import cz.dorvezo.softphone.chime.controller.MeetingController;
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder.VideoPriority;
import cz.dorvezo.softphone.chime.fragment.ChimeFragment;
import cz.dorvezo.softphone.chime.widget.ChimeActiveSpeakerView;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;
import cz.dorvezo.stubs.ShadowChimeMeetingHandler;

/** C12, C13, C15, C20: the meeting screen, opened by a join on the Chime tab, over the media SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    private static final String CLOUD = "acme";
    private TabActivity mMain;
    private MeetingActivity mMeeting;
    private MeetingController mController;
    private long mRoom;
    /** Bob's attendee id in the meeting. */
    private String mBob;

    @Before
    public void newServiceMicrophoneAndCameras() {
        ShadowChimeMeetingHandler.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                    StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
            shadowOf(cameras).addCamera(String.valueOf(facing), camera);
        }
    }

    @After
    public void leaveTheMeeting() {
        if (Boolean.TRUE.equals(MeetingController.Companion.getInstance().isInMeeting().getValue())) {
            MeetingController.Companion.getInstance().endMeeting();
        }
    }

    private static MeetingsService.Account named(String user) {
        MeetingsService.Account account = MeetingsService.account(user, CLOUD);
        MeetingsService.updateAccount(user, account.id,
                Collections.singletonList(new MeetingsService.Change("displayName", user)), account.version);
        return account;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Bob is in the personal room of its owner; alice signs in, joins it on the Chime tab and the
     * meeting screen opens.
     */
    private void join(String owner) {
        named("alice");
        mRoom = named(owner).personalMeetingId;
        mBob = MeetingsService.join(named("bob").username, mRoom, "").data.attendee.attendeeId;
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
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (mMain.getString(R.string.chime_tab).equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        idle();
        ChimeFragment chime = (ChimeFragment) mMain.getSelectedFragment();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ChimeEditText idView = chime.requireView().findViewById(R.id.meeting_id_view);
        idView.clear();
        idView.setText(String.valueOf(mRoom));
        chime.requireView().findViewById(R.id.chime_join_button).performClick();
        idle();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        mMeeting = Robolectric.buildActivity(MeetingActivity.class, intent).setup().get();
        mController = mMeeting.meetingController;
        idle();
    }

    private int shownAttendees() {
        return mMeeting.<RecyclerView>findViewById(R.id.attendees_view).getAdapter().getItemCount();
    }

    @Test
    public void meetingShowsWhoIsInWhoSpeaksTheirVideosAndSharedContent() {
        join("bob");
        assertEquals(2, shownAttendees());
        assertEquals("alice", mController.getSelfAttendee().getAttendeeName());
        assertEquals("bob", mController.getAttendeeById(mBob).getAttendeeName());

        String carol = MeetingsService.join(named("carol").username, mRoom, "").data.attendee.attendeeId;
        MeetingsService.video(mBob, true);
        MeetingsService.speak(mRoom, mBob);
        idle();
        assertEquals(3, shownAttendees());
        assertTrue(mController.getAttendeeById(mBob).isActiveSpeaker());
        assertNotNull(mController.findActiveVideo(mBob, VideoPriority.ATTENDEE));

        // In speaker view bob's shared content takes the screen, beside the speaker; bob stays one attendee.
        mMeeting.findViewById(R.id.speaker_view_button).performClick();
        MeetingsService.share(mBob, true);
        idle();
        ChimeActiveSpeakerView speaker = mMeeting.findViewById(R.id.active_speaker_view);
        assertTrue(speaker.hasScreenSharingVideo());
        assertEquals(1, shownAttendees());
        assertEquals(3, mController.getCurrentRosterList().size());
        MeetingsService.share(mBob, false);
        MeetingsService.leave(carol);
        idle();
        assertEquals(0, mController.getActiveVideoCount(VideoPriority.CONTENT));
        assertEquals(2, shownAttendees());
    }
}
