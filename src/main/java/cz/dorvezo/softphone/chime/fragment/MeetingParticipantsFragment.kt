/*
 * Shows a meeting's participants in a portrait bottom sheet and turns the sheet's clicks into
 * meeting actions. Row actions for muting, video and kicking go out through the shared
 * MeetingController's data message handler. Moderator changes build a new moderator id list, send
 * it to ChimeMeetingHandler.updateMeeting, and on success store the returned room and broadcast
 * the new permissions. The view is rebuilt from the controller's full participant list whenever
 * attendees or video tiles change. The parent's OnDismissListener is notified when the view is
 * destroyed.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import cz.dorvezo.ali.Json
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.controller.AttendeesUpdateInfo
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.OnDismissListener
import cz.dorvezo.softphone.chime.mvxview.MeetingParticipantsFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.MeetingParticipantsFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.utils.convertModeratorsToJson

class MeetingParticipantsFragment :
    BottomSheetDialogFragment(),
    MeetingParticipantsFragmentViewMvx.Listener, ClientFragment<OnDismissListener> {

    /**
     * Assigned in onCreateView before any observer is registered, so refreshData never finds it
     * uninitialized.
     */
    private lateinit var meetingParticipantsFragmentViewMvx: MeetingParticipantsFragmentViewMvx

    private val meetingController = MeetingController.getInstance()

    /**
     * Starts as the controller's current value, which may be null, and is kept in step by the
     * meetingRoom observer in onCreateView.
     */
    private var meetingRoom = meetingController.meetingRoom.value

    override fun getParentInterface(): OnDismissListener? {
        return getParentInterface(OnDismissListener::class.java, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the hosting activity to portrait as soon as the sheet is created.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setStyle(STYLE_NORMAL, R.style.ChimeBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null meeting room is treated as a non-personal meeting.
        meetingParticipantsFragmentViewMvx = MeetingParticipantsFragmentViewMvxImpl(
            inflater,
            container,
            meetingController.videoTilesStates,
            meetingRoom?.personal ?: false
        ).also { mvx ->
            mvx.registerListener(this)
        }

        // Both change streams ignore their payload and redraw from
        // meetingController.participantList, so the list shown is always the controller's full
        // current list.
        meetingController.changedAttendees.observe(viewLifecycleOwner) {
            refreshData(it)
        }

        meetingController.changedVideoTiles.observe(viewLifecycleOwner) {
            refreshData(it)
        }

        meetingController.meetingRoom.observe(viewLifecycleOwner) {
            meetingRoom = it
        }

        return meetingParticipantsFragmentViewMvx.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying the view covers dismissal by the cancel button and by any other means, so the
        // parent hears of each close once per view.
        getParentInterface()?.onDismiss()
    }

    private fun refreshData(updateInfo: AttendeesUpdateInfo) {
        meetingParticipantsFragmentViewMvx.refreshData(meetingController.participantList)
    }

    override fun onCancelClicked() {
        dismiss()
    }

    override fun onMuteAllClicked() {
        meetingController.dataMessageHandler.sendToggleMicMessage()
    }

    override fun onMicClicked(attendeeId: String) {
        meetingController.dataMessageHandler.sendToggleMicMessage(attendeeId)
    }

    override fun onVideoClicked(attendeeId: String) {
        meetingController.dataMessageHandler.sendToggleVideoMessage(attendeeId)
    }

    override fun onKickAttendeeClicked(attendeeId: String) {
        // Sends the kick over the data channel to the other clients, then asks the meeting handler
        // to remove the attendee, with an empty completion callback.
        meetingController.dataMessageHandler.sendKickAttendeeMessage(attendeeId)
        val meetingHandler = ChimeMeetingHandler.getInstance()
        meetingHandler.kickAttendee(attendeeId, meetingController.getMeetingId()) {
        }
    }

    override fun onMakeModeratorClicked(attendeeId: String) {
        assignModerator(meetingRoom, attendeeId)
    }

    override fun onRevokeModeratorClicked(attendeeId: String) {
        unAssignModerator(meetingRoom, attendeeId)
    }

    private fun assignModerator(meetingRoom: ChimeMeetingRoom?, attendeeId: String) = updateModerators(meetingRoom, attendeeId, ::addModerator)

    private fun unAssignModerator(meetingRoom: ChimeMeetingRoom?, attendeeId: String) = updateModerators(meetingRoom, attendeeId, ::removeModerator)

    /**
     * Looks the attendee up by attendeeId but edits the moderator list by the attendee's userId.
     * Nothing happens if the attendee is unknown or no room is loaded. The list is sent as a
     * single "moderators" field change.
     */
    private fun updateModerators(
        meetingRoom: ChimeMeetingRoom?,
        attendeeId: String,
        getModeratorsJsonArray: (Array<String>, String) -> Json.Array
    ) {
        val attendee = meetingController.getAttendeeById(attendeeId)
        if (attendee != null && meetingRoom != null) {
            val moderators = getModeratorsJsonArray(
                meetingRoom.moderators.map { it.id }.toTypedArray(),
                attendee.userId
            )
            val json = Json(moderators)
            val params = arrayOf(FieldChange("moderators", json))
            updateMeeting(attendeeId, meetingRoom, params)
        }
    }

    /**
     * Copies the existing ids in order and appends userId; for example ["a","b"] with "c" gives
     * ["a","b","c"].
     */
    private fun addModerator(moderators: Array<String>, userId: String) = Json.Array().apply {
        moderators.forEach(::add)
        add(userId)
    }

    private fun removeModerator(moderators: Array<String>, userId: String) = Json.Array().apply {
        // Drops every entry equal to userId; for example ["a","b","a"] without "a" gives ["b"].
        val remainingModerators = moderators.filterNot { it == userId }
        remainingModerators.forEach(::add)
    }

    private fun updateMeeting(
        attendeeId: String,
        meetingRoom: ChimeMeetingRoom,
        params: Array<FieldChange>
    ) {
        // Sends the change together with the room's current version. The success callback updates
        // the controller's room before toggling the attendee's role and broadcasting, so both
        // later steps see the returned room.
        ChimeMeetingHandler.getInstance().updateMeeting(
            meetingRoom.id,
            params,
            meetingRoom.version,
            -1,
            { statusInfo -> onError(statusInfo) },
        ) { result: ChimeMeetingRoom ->
            progressDialog(show = false)
            meetingController.updateMeetingRoom(result)
            meetingController.toggleModeratorRole(attendeeId)
            // Other clients are told the new permissions, built from the server's moderator list
            // rather than the locally computed one.
            meetingController.dataMessageHandler.sendPermissionChangedMessage(convertModeratorsToJson(result.moderators))
        }
    }

    /**
     * A failed update only closes the progress indicator; the stored room and roles stay as they
     * were.
     */
    private fun onError(statusInfo: StatusInfo) {
        progressDialog(show = false)
    }

    private fun progressDialog(show: Boolean) {
    }

    companion object {
        const val TAG = "MeetingParticipantsFragment"
    }
}
