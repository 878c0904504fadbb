package cz.dorvezo.softphone.chime.interfaces

import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange

/**
 * Interface for operations and actions related to meetings
 */
interface MeetingActionInterface : OnCancelListener {
    fun onAccountUpdateRequest(accountId: String, version: Long, fieldChanges: List<FieldChange>)

    /**
     * This callback will be called when someone performs an action on any meeting
     */
    fun onMeetingUpdateRequest(roomId: Long, version: Long, fieldChanges: List<FieldChange>, show: Boolean = false)
    /**
     * These request hooks default to doing nothing, so an implementer handles only the actions it
     * supports.
     */
    fun onAddModeratorRequest(meetingId: Long, cloudUsername: String) {}
    fun onDeleteMeetingRequest(meetingId: Long) {}
    fun onAssignPstnPinRequest(meetingId: Long) {}
    fun onDeletePstnPinRequest(meetingId: Long) {}

    fun onMeetingCreated(room: ChimeMeetingRoom) {}
    fun onMeetingSchedule(room: ChimeMeetingRoom?) {}
    fun onMeetingSetup(room: ChimeMeetingRoom) {}
    fun onShareMeetingClicked(room: ChimeMeetingRoom) {}
    fun onJoinMeeting(meetingId: Long) {}
    fun onShowProgressDialog(show: Boolean = false) {}
}
