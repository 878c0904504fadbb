/*
 * Adapts the many-event MeetingHandlerCallback interface into one lambda that receives only the
 * result of a join-attempts query. All other overrides just call the interface's default
 * implementation through super, so those events behave as if this class did not override them. The
 * caller supplies a function taking the attempts array, its PageInfo and a StatusInfo, and passes
 * this object to whatever issues the query. When onGetJoinAttempts fires, the three values go to
 * that function unchanged.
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
 * The constructor's function is the only state. It runs on each onGetJoinAttempts call with no
 * guard against a second call, so it must tolerate being invoked more than once.
 */
class HistoryMeetingHandlerCallback(private val function: (Array<ChimeMeetingAttempt>, pageInfo: PageInfo, StatusInfo) -> Unit) :
    MeetingHandlerCallback {
    /**
     * Like every override from here through onUpdateMeeting, this only calls the interface default
     * via super. Events other than join attempts never reach the function.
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

    override fun onGetMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onGetMeeting(meetingRoom, info)
    }

    override fun onGetMeetings(meetingRooms: Array<ChimeMeetingRoom>, pageInfo: PageInfo, info: StatusInfo) {
        super.onGetMeetings(meetingRooms, pageInfo, info)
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

    /**
     * The join info is nullable and is forwarded to the default as given, null included.
     */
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
     * This is the only routing point. The attempts, page info and status pass straight through
     * without any check of StatusInfo, so the function itself must read the status to tell a
     * failed query from an empty page.
     */
    override fun onGetJoinAttempts(joinAttempts: Array<ChimeMeetingAttempt>, pageInfo: PageInfo, info: StatusInfo) {
        function.invoke(joinAttempts, pageInfo, info)
    }
}
