/*
 * Runs the in-meeting screen for an Amazon Chime SDK call by joining a shared MeetingController to
 * an MVX view. onCreate either starts a new session from the launch extras or resumes the one the
 * controller already holds, then observes the controller's live values to push mic, video, roster,
 * audio-focus, recording and audio-device changes into the view. Clicks from the view and its
 * dialogs come back through the listener interfaces and are passed to the controller, or to
 * ChimeMeetingHandler for server-side lock and terminate requests. The session is resumed in
 * onResume and paused in onStop, and every way of leaving ends in endMeeting.
 */
package cz.dorvezo.softphone.chime

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTransaction
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.ali.Log
import cz.dorvezo.app.Activity
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.permission.Permission
import cz.dorvezo.ringtone.RingtoneHandler
import cz.dorvezo.softphone.chime.adapter.ChimeAudioRouteDialogFragment
import cz.dorvezo.softphone.chime.controller.AttendeesUpdateInfo
import cz.dorvezo.softphone.chime.controller.ChatMessages
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder
import cz.dorvezo.softphone.chime.controller.RecordingInfo
import cz.dorvezo.softphone.chime.data.AudioFocusInfo
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.MessageStatus
import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.fragment.ChimeConversationFragment
import cz.dorvezo.softphone.chime.fragment.LeaveMeetingFragment
import cz.dorvezo.softphone.chime.fragment.MeetingInfoFragment
import cz.dorvezo.softphone.chime.fragment.MeetingParticipantsFragment
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.interfaces.OnCancelListener
import cz.dorvezo.softphone.chime.interfaces.OnDismissListener
import cz.dorvezo.softphone.chime.mvxview.MeetingActivityViewMvx
import cz.dorvezo.softphone.chime.mvxview.MeetingActivityViewMvxImpl
import cz.dorvezo.softphone.chime.notification.ChimeNotificationHandler
import cz.dorvezo.softphone.chime.role.UserRole
import cz.dorvezo.softphone.chime.utils.ViewType
import cz.dorvezo.softphone.chime.utils.getAggregatedMeetingInfo
import cz.dorvezo.softphone.chime.utils.getAudioDeviceName
import cz.dorvezo.softphone.chime.utils.showMeetingTerminateReason
import cz.dorvezo.softphone.util.Utils
import cz.dorvezo.util.Permissions
import cz.dorvezo.util.Util
import cz.dorvezo.util.ViewUtil
import java.io.File

/**
 * Implements the view, controller, leave-dialog, dismiss/cancel and audio-route listener
 * interfaces, so each of those components calls straight back into this activity.
 */
class MeetingActivity : cz.dorvezo.app.Activity(), MeetingActivityViewMvx.Listener,
    MeetingController.Listener,
    LeaveMeetingFragment.Listener, OnDismissListener, OnCancelListener,
    ChimeAudioRouteDialogFragment.Listener {

    /**
     * Assigned first in onCreate, so any callback that touches the view before that point throws.
     */
    private lateinit var meetingActivityViewMvx: MeetingActivityViewMvx
    /**
     * Last focus pair received from the controller, kept because updateActiveSpeakerView reads it
     * later; both ids start null, so no speaker is highlighted until the first emission.
     */
    private var currentAudioFocus = AudioFocusInfo(null, null)
    private var lastRequestCheckTime: Long = 0
    /**
     * Used only for server requests: locking the meeting and ending it for all.
     */
    private val meetingHandler: ChimeMeetingHandler = ChimeMeetingHandler.getInstance()

    /**
     * Exposed as a plain field, so Java callers read it without a getter.
     */
    @JvmField
    val meetingController: MeetingController = MeetingController.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meetingActivityViewMvx = MeetingActivityViewMvxImpl(
            layoutInflater, savedInstanceState, container = null,
            meetingController
        )

        // Read before setInitialData and initSession so it reflects the state at launch; a null
        // value counts as not in the meeting, which means a fresh join.
        val isInMeeting: Boolean = meetingController.isInMeeting.value ?: false

        // Runs before the session is started or resumed, which read them, handing over the self id
        // and attendee list from the launching intent; both may be null if the extras are absent.
        meetingController.setInitialData(
            intent.getStringExtra(EXTRA_MEETING_SELF_USER_ID),
            intent.getParcelableArrayListExtra(EXTRA_MEETING_ATTENDEES)
        )

        if (!isInMeeting) {
            initSession()
        } else {
            // On this path resumeSession runs here and again in onResume, which follows onCreate.
            meetingController.resumeSession(this)
        }

        meetingActivityViewMvx.registerListener(this)
        setContentView(meetingActivityViewMvx.rootView)
        // Fills the roster right away from the controller instead of waiting for the first
        // changedAttendees emission.
        meetingActivityViewMvx.refreshAttendees(meetingController.getCurrentRosterList())
        // With no meeting room yet, the lock menu stays untouched until onMeetingLocked or
        // onSelfRoleChanged arrives.
        meetingController.meetingRoom.value?.let {
            updateLockMeetingMenu(it.myRole, it.lockedMeetingSession, true)
        }

        // observe(this) ties each observer to this activity's lifecycle, so updates reach the view
        // only while it is started.
        meetingController.isMicMuted.observe(this) { muted -> onMicMuted(muted) }
        meetingController.isVideoOn.observe(this) { started -> onVideoStarted(started) }
        meetingController.changedAttendees.observe(this) { updateAttendeesDisplay(it) }
        meetingController.changedVideoTiles.observe(this) { updateAttendeesDisplay(it) }
        meetingController.audioFocus.observe(this) { updateAudioFocusDisplay(it) }
        meetingController.recordingStatus.observe(this) { updateRecordingDisplay(it) }
        meetingController.mediaDeviceType.observe(this) { onMediaDeviceChanged(it) }
        // isInMeeting is read again here, after initSession, so the chat observer is attached only
        // if the controller already reports being in the meeting.
        if (meetingController.isInMeeting.value == true) {
            meetingController.getChimeChatStorage().chatMessages.observe(this) { showChatNotification(it) }
        }

        Utils.setExcludeFromRecents(this, false)
        window.navigationBarColor = AndroidUtil.getColor(R.color.chime_home_bg_color)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the view type is in the bundle that comes back to onCreate,
        // which hands savedInstanceState to the view.
        outState.putSerializable("view_type", meetingActivityViewMvx.getCurrentViewType())
        super.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the chat-message action opens the chat; any other intent delivered to the running
        // activity is ignored.
        if (intent.action == ACTION_CHIME_MESSAGE) {
            showChatView()
        }
    }

    private fun initSession() {
        // The join response is later dereferenced with !!, so launching without
        // EXTRA_MEETING_JOIN_RESPONSE throws in initSession.
        val response = intent.getParcelableExtra<ChimeJoinMeetingInfo>(EXTRA_MEETING_JOIN_RESPONSE)
        val meetingRoom: ChimeMeetingRoom? = intent.getParcelableExtra(
            EXTRA_MEETING_DATA_INFO
        )
        val recordingCreatorName: String? = meetingRoom?.recordingCreatedBy
        var player: MediaPlayer? = null
        // When the room names a recording creator, a notice tone plays on the voice-call stream.
        // Mute is toggled once after initSession and once more when the tone completes, so the two
        // toggles pair up around the tone.
        if (!recordingCreatorName.isNullOrEmpty()) {
            player = RingtoneHandler.getInstance().getMediaPlayer(
                this, PATH, "recording_in_progress", AudioManager.STREAM_VOICE_CALL
            )
            player.setOnCompletionListener { meetingController.toggleMute() }
            player?.start()
        }

        // Passes this activity both as context and as controller listener, which is how the onXxx
        // callbacks below get called.
        meetingController.initSession(this, this, response!!, meetingRoom)

        if (player != null && !recordingCreatorName.isNullOrEmpty()) {
            meetingController.toggleMute()
        }
    }

    /**
     * Clears chat notifications before the controller ends the meeting, so none outlive it, then
     * closes the screen.
     */
    private fun endMeeting() {
        ChimeNotificationHandler.getInstance().cancelAllChimeMessageNotifications()
        meetingController.endMeeting()
        finish()
    }

    override fun onMicMutedByModerator() {
        AndroidUtil.toast(true, R.string.chime_meeting_mic_muted_moderator)
    }

    override fun onCameraDisabledByModerator() {
        AndroidUtil.toast(true, R.string.chime_meeting_camera_disabled_moderator)
    }

    /**
     * Needs recordingStatus to hold a value, because it is dereferenced with !!.
     */
    override fun onSelfRoleChanged(newRole: UserRole?) {
        val status = meetingController.recordingStatus.value
        updateRecordingDisplay(status!!)
        meetingController.meetingRoom.value?.let { updateLockMeetingMenu(it.myRole, it.lockedMeetingSession, true) }
        AndroidUtil.toast(
            true, if (newRole == UserRole.MODERATOR) R.string.chime_meeting_assigned_moderator_access else {
                R.string.chime_meeting_revoked_moderator_access
            })
    }

    override fun onEndMeetingRequestReceived(
        name: String?,
        role: String?,
        terminatedByModerator: Boolean,
        messageResId: Int,
    ) {
        // The reason is shown before endMeeting calls finish, so the message is raised while the
        // activity is still alive.
        showMeetingTerminateReason(name, role, terminatedByModerator, messageResId)
        endMeeting()
    }

    override fun onAudioSessionStarted() {
        updateActiveSpeakerView()
    }

    override fun onAudioSessionStopped() {
        AndroidUtil.toast(true, R.string.chime_meeting_audio_session_dropped)
        // A dropped audio session is treated as leaving the meeting.
        endMeeting()
    }

    override fun onBackPressed() {
        // Back first closes the info panel if one is open; only when nothing was removed does the
        // default back action run.
        if (!onCancelClicked()) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        meetingController.resumeSession(this)
        updateScreenOrientation()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with resumeSession in onResume.
        meetingController.pauseSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        val isInMeeting: Boolean = meetingController.isInMeeting.value ?: false

        // Views are detached only if the controller still reports the meeting as running when this
        // activity goes away.
        if (isInMeeting) {
            meetingController.removeAllViews()
        }
    }

    override fun onError() {
        AndroidUtil.toast(true, R.string.chime_meeting_start_error)
        // Closes the screen without endMeeting, so the controller is not told to end anything.
        finish()
    }

    override fun onThemed() {
        setStatusBarColor(AndroidUtil.getColor(R.color.chime_home_bg_color))
    }

    private fun onMicMuted(muted: Boolean) {
        meetingActivityViewMvx.updateMicIcon(muted)
    }

    private fun onVideoStarted(started: Boolean) {
        meetingActivityViewMvx.onVideoStarted(started)
    }

    private fun updateAttendeesDisplay(updateIfo: AttendeesUpdateInfo) {
        // ATTENDEE updates refresh single tiles for changed ids, skipping ids absent from the
        // roster map, and rebuild the whole list on any add or remove.
        when (updateIfo.updateType) {
            AttendeesUpdateInfo.Update.ATTENDEE -> {
                if (updateIfo.hasChanged()) {
                    for (attendeeId in updateIfo.changed) {
                        val attendee = meetingController.currentRosterMap[attendeeId]
                        if (attendee != null) {
                            meetingActivityViewMvx.updateAttendee(attendee)
                        }
                    }
                }
                if (updateIfo.hasAdded() || updateIfo.hasRemoved()) {
                    if (updateIfo.hasAdded()) {
                        val selfAttendeeId: String? = meetingController.selfAttendeeId
                        // The self id is filtered out so the join sound plays only for others:
                        // added [self, b] becomes [b] and plays it, while [self] alone stays
                        // silent but still refreshes the list.
                        val added =
                            updateIfo.added.filter { id -> id != selfAttendeeId }
                        if (added.isNotEmpty()) {
                            val player: MediaPlayer? = RingtoneHandler.getInstance()
                                .getRingtonePlayer(
                                    this, PATH, "attendee_joins"
                                )
                            player?.start()
                        }
                    }
                    meetingActivityViewMvx.refreshAttendees(meetingController.getCurrentRosterList())
                }
            }

            // Any change in video state redraws the video tiles and the active speaker.
            AttendeesUpdateInfo.Update.VIDEO_STATE ->
                if (updateIfo.hasChanged() || updateIfo.hasAdded() || updateIfo.hasRemoved()) {
                    meetingActivityViewMvx.updateAttendeeVideos()
                    updateActiveSpeakerView()
                }

            else -> {}
        }
    }

    private fun updateAudioFocusDisplay(audioFocusInfo: AudioFocusInfo) {
        // Stored first because updateActiveSpeakerView below reads currentAudioFocus rather than
        // the argument.
        currentAudioFocus = audioFocusInfo

        if (!audioFocusInfo.focusedId.isNullOrEmpty()) {
            val focusedAttendee = meetingController.currentRosterMap[currentAudioFocus.focusedId!!]
            if (focusedAttendee != null) {
                meetingActivityViewMvx.updateAttendee(focusedAttendee)
            }
        }

        // The previous speaker's tile is redrawn too, so its focus highlight is cleared.
        if (!audioFocusInfo.previousFocusedId.isNullOrEmpty()) {
            val previousFocusedAttendee = meetingController
                .currentRosterMap[currentAudioFocus.previousFocusedId!!]
            if (previousFocusedAttendee != null) {
                meetingActivityViewMvx.updateAttendee(previousFocusedAttendee)
            }
        }

        updateActiveSpeakerView()
    }

    private fun updateActiveSpeakerView() {
        // With no self attendee in the roster nothing is drawn; focus ids missing from the roster
        // become null speakers.
        val selfAttendee: RosterAttendee = meetingController.getSelfAttendee() ?: return
        val focusedAttendee = currentAudioFocus.focusedId?.let {
            meetingController.currentRosterMap[it]
        }
        val previousFocusedAttendee = currentAudioFocus.previousFocusedId?.let {
            meetingController.currentRosterMap[it]
        }

        val activeSpeakerData = MeetingActivityViewMvx.ActiveSpeakerData(
            activeSpeaker = focusedAttendee, previousSpeaker = previousFocusedAttendee,
            selfAttendee
        )

        meetingActivityViewMvx.updateActiveSpeakerView(activeSpeakerData)
    }

    override fun onGroupClicked() {
        showParticipantsListView()
    }

    override fun onInfoClicked() {
        showInfoView()
    }

    override fun onSwitchCameraClicked() {
        meetingController.switchCamera()
    }

    override fun onSwitchAudioClicked() {
        // More than two routes opens a picker dialog whose choice comes back through
        // onAudioRouteChangeRequest; with two or fewer, switchAudio() flips the route directly.
        if (meetingController.audioRoutes.size > 2) {
            val fragment = ChimeAudioRouteDialogFragment()
            fragment.setAudioRouteController(meetingController)
            fragment.show(
                supportFragmentManager, "ChimeAudioRouteDialogFragment"
            )
        } else {
            meetingController.switchAudio()
        }
    }

    override fun onAudioRouteChangeRequest(index: Int) {
        meetingController.switchAudio(index)
    }

    override fun onShareMeetingClicked() {
        // Shares the aggregated room text as text/plain; nothing happens when no room is loaded.
        meetingController.meetingRoom.value?.let {
            Util.shareFile(
                this, getAggregatedMeetingInfo(it),
                getString(R.string.lbl_event_share), MIME_TYPE,
                getString(R.string.chime_meeting_share_meeting_room_info),
                null, null
            )
        }
    }

    private fun updateScreenOrientation() {
        // Landscape only in speaker view with at least one CONTENT-priority video active; gallery
        // view, or speaker view with zero content videos, gives portrait.
        val landscape: Boolean =
            meetingActivityViewMvx.getCurrentViewType() == ViewType.SPEAKER_VIEW && meetingController
                .getActiveVideoCount(MeetingViewBinder.VideoPriority.CONTENT) > 0
        onUpdateScreenOrientation(landscape)
    }

    override fun onUpdateScreenOrientation(landscape: Boolean) {
        // Ignored while not resumed; onResume calls updateScreenOrientation again, so the request
        // is applied on return.
        if (!isActivityResumed) {
            return
        }
        // requestedOrientation is written only when it differs, so repeated calls with the same
        // value don't set it again.
        if (landscape && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (!landscape && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onAttendeesScrollState(viewType: ViewType, newState: Int) {
        // Only gallery scrolling refreshes the active speaker; other view types and newState are
        // ignored.
        if (viewType == ViewType.GALLERY_VIEW) {
            updateActiveSpeakerView()
        }
    }

    override fun onAttendeesViewTypeChanged() {
        updateActiveSpeakerView()
    }

    override fun onChatClicked() {
        showChatView()
    }

    override fun onMicClicked() {
        meetingController.toggleMute()
    }

    override fun onLockMeetingClicked() {
        lockMeeting(true)
    }

    override fun onUnlockMeetingClicked() {
        lockMeeting(false)
    }

    override fun onVideoClicked() {
        // Video is toggled only once camera permission is granted; any other status does nothing.
        Permissions.CAMERA.request { _: String, status: Permission.Status ->
            if (status == Permission.Status.Granted) {
                meetingController.toggleVideo()
            }
        }
    }

    override fun onVideoLongClicked() {
        meetingController.toggleVideoBackground()
    }

    override fun onEndMeetingClicked() {
        val dialog = LeaveMeetingFragment()
        dialog.show(supportFragmentManager, "LeaveMeetingFragment")
    }

    override fun onRecordMeetingClicked() {
        meetingController.toggleRecording()
    }

    override fun onCancelClicked(): Boolean {
        // Orientation is recomputed before the panel is removed, undoing the portrait lock that
        // showInfoView sets on commit.
        updateScreenOrientation()
        val fragment = supportFragmentManager.findFragmentById(R.id.meeting_info_view)

        // Returns true when a panel was removed, which stops onBackPressed from running the
        // default back action.
        return if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            true
        } else {
            false
        }
    }

    override fun onDismiss() {
        updateScreenOrientation()
    }

    override fun onLeaveMeetingClicked() {
        val status = meetingController.recordingStatus.value

        // Only when the current user runs an active recording is a confirmation asked first;
        // otherwise the meeting is left at once.
        if (status != null && status.isRecordingActive && status.isCurrentUser) {
            showRecordingInProgress()
        } else {
            endMeeting()
        }
    }

    override fun onEndMeetingForAllClicked() {
        // Other attendees are told by data message, the server is asked to terminate with an empty
        // callback, and the local leave happens without waiting for the reply.
        meetingController.dataMessageHandler.sendTerminateMeetingMessage()
        meetingHandler.terminateMeeting(
            meetingController.getMeetingId(), { }
        )
        endMeeting()
    }

    override fun onMeetingLocked(role: UserRole, locked: Boolean) {
        updateLockMeetingMenu(role, locked, true)
    }

    private fun showInfoView() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        transaction.replace(
            R.id.meeting_info_view,
            MeetingInfoFragment()
        )
        // Runs after the commit applies, forcing portrait while the info panel is shown.
        transaction.runOnCommit { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
        transaction.commit()
    }

    private fun showChatView() {
        val bundle = Bundle()
        // The tag used here is the one showChatNotification looks for to tell whether the chat is
        // open.
        bundle.putLong("meeting_id", meetingController.getMeetingId())

        val dialog = ChimeConversationFragment()
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "ChimeConversationFragment")
    }

    /**
     * Messages received while the chat is closed are notified; a tap on the notification opens
     * the chat (onNewIntent).
     */
    private fun showChatNotification(chat: ChatMessages) {
        if (chat.unreadCount > 0 && supportFragmentManager.findFragmentByTag("ChimeConversationFragment") == null) {
            // Only the newest unreadCount received messages are notified: with unreadCount 2 and
            // five received states, the last two are sent.
            val received = chat.states.filter { it.status == MessageStatus.RECEIVED.value }.takeLast(chat.unreadCount)
            ChimeNotificationHandler.getInstance().doNotification(
                received, meetingController.meetingRoom.value?.name.orEmpty(), ChimeNotificationHandler.ID_MESSAGE_CHIME
            )
        }
    }

    private fun showParticipantsListView() {
        // With an empty roster the participants dialog is not opened.
        if (!meetingController.getCurrentRosterList().isEmpty()) {
            MeetingParticipantsFragment().show(
                supportFragmentManager, "MeetingParticipantsFragment"
            )
        }
    }

    private fun updateRecordingDisplay(recordingInfo: RecordingInfo) {
        // Starting passes an extra true flag to the view, Running omits it, and every other status
        // redraws the idle state with the record control enabled by owner or moderator rights.
        when (recordingInfo.status) {
            RecordingStatus.Starting ->
                meetingActivityViewMvx.updateRecordingStartedByMe(
                    recordingInfo.isCurrentUser, true
                )

            RecordingStatus.Running ->
                meetingActivityViewMvx.updateRecordingStartedByMe(
                    recordingInfo.isCurrentUser
                )

            else ->
                meetingActivityViewMvx.updateRecordingState(
                    meetingController.isCurrentUserOwnerOrModerator()
                )
        }
    }

    private fun showRecordingInProgress() {
        val dialog = AlertDialog.Builder(this).setTitle(R.string.chime_meeting_recording_in_progress)
            .setMessage(R.string.chime_meeting_recording_in_progress_msg)
            .setPositiveButton(R.string.chime_meeting_leave) { _, _ ->
                endMeeting()
            }.setNegativeButton(R.string.cancel, null).create()

        ViewUtil.setDialogShowListener(dialog)
        dialog.show()
    }

    /**
     * Lock controls are enabled for OWNER or MODERATOR; serverResponse is false only for the
     * optimistic update lockMeeting makes before the server answers.
     */
    fun updateLockMeetingMenu(userRole: UserRole, isMeetingLocked: Boolean, serverResponse: Boolean) {
        meetingActivityViewMvx.updateLockMeetingMenu(
            userRole == UserRole.OWNER || userRole == UserRole.MODERATOR, isMeetingLocked, serverResponse
        )
    }

    private fun onMediaDeviceChanged(mediaDeviceType: MediaDeviceType?) {
        // Refresh the audio route label after a short delay
        AndroidUtil.handler.postDelayed({
            // Shows the route a switch would move to; an empty device name falls back to the
            // generic switch label.
            val audioDeviceName: String = getAudioDeviceName(meetingController.getInactiveAudioRoute())

            meetingActivityViewMvx.updateAudioRouteText(
                if (audioDeviceName.isNotEmpty()) getString(
                    R.string.chime_meeting_meeting_switch_audio_to, audioDeviceName
                )
                else getString(R.string.chime_meeting_meeting_switch_audio)
            )
        }, 900)
    }

    private fun lockMeeting(isMeetingLocked: Boolean) {
        // The menu is updated optimistically, then lockedMeetingSession is sent along with the
        // room's version. Failure restores the opposite lock state; success tells the other
        // attendees, confirms the menu and stores the room the server returned.
        meetingController.meetingRoom.value?.let {
            updateLockMeetingMenu(it.myRole, isMeetingLocked, false)
            meetingHandler.updateMeeting(
                it.id,
                arrayOf(FieldChange("lockedMeetingSession", Json(isMeetingLocked))), it.version,
                -1,
                { _ ->
                    updateLockMeetingMenu(it.myRole, !isMeetingLocked, true)
                },
                { response: ChimeMeetingRoom ->
                    meetingController.dataMessageHandler.sendMeetingLockedMessage(isMeetingLocked)
                    updateLockMeetingMenu(it.myRole, isMeetingLocked, true)
                    meetingController.updateMeetingRoom(response)
                },
            )
        }
    }

    override fun onScreenShareClick() {
    }

    /**
     * The extra keys and action string must match those used by whatever launches this activity;
     * PATH is the relative tone directory handed to RingtoneHandler.
     */
    companion object {
        val LOG = Log(MeetingActivity::class.java)
        val PATH = File("chimetones")
        const val EXTRA_MEETING_SELF_USER_ID: String = "extra_chime_meeting_self_user_id"
        const val EXTRA_MEETING_ATTENDEES: String = "extra_chime_meeting_attendees"
        const val EXTRA_MEETING_JOIN_RESPONSE: String = "extra_meeting_join_response"
        const val EXTRA_MEETING_DATA_INFO: String = "extra_meeting_data_info"
        const val ACTION_CHIME_MESSAGE: String = "cz.dorvezo.softphone.CHIME_MESSAGE"
        const val MIME_TYPE = "text/plain"
        const val REQUEST_THRESH_HOLD = 10000
    }
}
