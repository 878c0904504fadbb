/*
 * Turns a meetings-list result into one lambda call that also carries a fixed personal room
 * supplied at construction. The caller provides both the function and the personal room. When
 * onGetMeetings fires, the function receives the page of rooms, the stored room, the PageInfo and
 * the StatusInfo, in that order. Every other event, including onGetJoinAttempts, only forwards to
 * the interface's default implementation through super, so none of them reach the function.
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

/**
 * Both constructor values stay fixed for the object's life. The same personalRoom is passed on
 * each onGetMeetings call, so reporting a different personal room needs a new instance.
 */
class PersonalRoomMeetingsCallback(
    private val function: (Array<ChimeMeetingRoom>, personalRoom: ChimeMeetingRoom, PageInfo, StatusInfo) -> Unit,
    private val personalRoom: ChimeMeetingRoom
) :
    MeetingHandlerCallback {

    /**
     * This override and the pass-throughs after it have the same effect as leaving the interface
     * defaults in place.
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

    override fun onDownloadProgress(bytesDownloaded: Long, totalBytes: Long) {
        super.onDownloadProgress(bytesDownloaded, totalBytes)
    }

    override fun onGetAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
        super.onGetAccount(chimeAccount, info)
    }

    /**
     * Join attempts are not routed to the function here, unlike in HistoryMeetingHandlerCallback.
     * If this object is handed to a join-attempts query, the caller's function never receives that
     * result.
     */
    override fun onGetJoinAttempts(joinAttempts: Array<ChimeMeetingAttempt>, pageInfo: PageInfo, info: StatusInfo) {
        super.onGetJoinAttempts(joinAttempts, pageInfo, info)
    }

    override fun onGetMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onGetMeeting(meetingRoom, info)
    }

    override fun onGetMessages(messages: Array<ChimeChatMessage>, pageStart: String, info: StatusInfo) {
        super.onGetMessages(messages, pageStart, info)
    }

    override fun onGetRecordingStatus(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) {
        super.onGetRecordingStatus(info, recordingStatus, createdBy)
    }

    override fun onGetRecordings(meetingRooms: Array<ChimeRecording>, pageInfo: PageInfo, info: StatusInfo) {
        super.onGetRecordings(meetingRooms, pageInfo, info)
    }

    override fun onJoinMeeting(
        info: ChimeJoinMeetingInfo?,
        meetingRoom: ChimeMeetingRoom,
        meetingAttendees: Array<ChimeMeetingAttendee>,
        statusInfo: StatusInfo
    ) {
        super.onJoinMeeting(info, meetingRoom, meetingAttendees, statusInfo)
    }

    override fun onKickAttendee(info: StatusInfo) {
        super.onKickAttendee(info)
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
     * The argument order differs from the interface: the stored personalRoom goes second, between
     * the rooms array and PageInfo. The status is not checked and the array is not filtered, so
     * the function must decide whether the personal room also appears in the array.
     */
    override fun onGetMeetings(meetingRooms: Array<ChimeMeetingRoom>, pageInfo: PageInfo, info: StatusInfo) {
        function.invoke(meetingRooms, personalRoom, pageInfo, info)
    }

}
