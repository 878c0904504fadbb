/*
 * Adapts the MeetingHandlerCallback interface to a single lambda, so a caller that only needs the
 * outcome of a kick-attendee request can pass a function instead of implementing the whole
 * interface. Every override except onKickAttendee forwards its arguments unchanged to the
 * interface default through super, so those events behave as if they were not overridden.
 * onKickAttendee alone calls the stored function and hands it the StatusInfo it received. The
 * function runs on whatever thread calls onKickAttendee, and it runs once for each such call; no
 * state is kept between calls.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

// Hands only the kick-attendee result to [function]; every other callback keeps its default.
class KickAttendeeCallback(private val function: (StatusInfo) -> Unit) : MeetingHandlerCallback {
    /**
     * Forwarded to super unchanged; putting real work in any of these bodies would make this
     * adapter react to events beyond the kick result.
     */
    override fun onAssignModerator(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onAssignModerator(meetingRoom, info)
    }

    override fun onAssignPstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onAssignPstnPin(meetingRoom, info)
    }

    override fun onCreateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onCreateMeeting(meetingRoom, info)
    }

    override fun onDeleteMeeting(info: StatusInfo) {
        super.onDeleteMeeting(info)
    }

    override fun onDeletePstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onDeletePstnPin(meetingRoom, info)
    }

    override fun onDownloadComplete(info: StatusInfo) {
        super.onDownloadComplete(info)
    }

    /**
     * Progress counts are passed through untouched, with no ratio or clamping computed here, so a
     * zero bytesTotal reaches the default as it is.
     */
    override fun onDownloadProgress(bytesDone: Long, bytesTotal: Long) {
        super.onDownloadProgress(bytesDone, bytesTotal)
    }

    override fun onGetAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
        super.onGetAccount(chimeAccount, info)
    }

    override fun onGetJoinAttempts(
        joinAttempts: Array<ChimeMeetingAttempt>,
        pageInfo: PageInfo,
        info: StatusInfo
    ) {
        super.onGetJoinAttempts(joinAttempts, pageInfo, info)
    }

    override fun onGetMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onGetMeeting(meetingRoom, info)
    }

    override fun onGetMeetings(
        meetingRooms: Array<ChimeMeetingRoom>,
        pageInfo: PageInfo,
        info: StatusInfo
    ) {
        super.onGetMeetings(meetingRooms, pageInfo, info)
    }

    override fun onGetMessages(
        messages: Array<ChimeChatMessage>,
        pageStart: String,
        info: StatusInfo
    ) {
        super.onGetMessages(messages, pageStart, info)
    }

    override fun onGetRecordingStatus(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) {
        super.onGetRecordingStatus(info, recordingStatus, createdBy)
    }

    override fun onGetRecordings(
        meetingRooms: Array<ChimeRecording>,
        pageInfo: PageInfo,
        info: StatusInfo
    ) {
        super.onGetRecordings(meetingRooms, pageInfo, info)
    }

    /**
     * The join info may be null while the room, attendee array and status may not; all four are
     * passed on in the order they were received.
     */
    override fun onJoinMeeting(
        info: ChimeJoinMeetingInfo?,
        meetingRoom: ChimeMeetingRoom,
        meetingAttendees: Array<ChimeMeetingAttendee>,
        statusInfo: StatusInfo
    ) {
        super.onJoinMeeting(info, meetingRoom, meetingAttendees, statusInfo)
    }

    override fun onMessageSaveResult(messageId: String, info: StatusInfo) {
        super.onMessageSaveResult(messageId, info)
    }

    override fun onStartRecording(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) {
        super.onStartRecording(info, recordingStatus, createdBy)
    }

    override fun onStopRecording(info: StatusInfo) {
        super.onStopRecording(info)
    }

    override fun onTerminateMeeting(info: StatusInfo) {
        super.onTerminateMeeting(info)
    }

    override fun onUpdateAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
        super.onUpdateAccount(chimeAccount, info)
    }

    override fun onUpdateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onUpdateMeeting(meetingRoom, info)
    }

    /**
     * The one routed event: the StatusInfo goes straight to the stored function instead of to
     * super, so the interface default for this event does not run.
     */
    override fun onKickAttendee(info: StatusInfo) {
        function.invoke(info)
    }
}
