/*
 * Defines result callbacks for meeting, account, recording and download operations, each with an
 * empty default body so an implementer overrides only the results it needs. Every result carries a
 * StatusInfo beside its payload. List results add a PageInfo, except chat messages, which use a
 * page-start string.
 */
package cz.dorvezo.softphone.chime.handler.callback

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

/**
 * This callback will receive results of calls to MeetingHandler object
 */
interface MeetingHandlerCallback {
    /**
     * Gives progress against total as Long values; the default ignores both, so an implementer can
     * follow a download through onDownloadComplete alone.
     */
    fun onDownloadProgress(progress: Long, total: Long) {}
    fun onDownloadComplete(info: StatusInfo) {}
    fun onGetAccount(chimeAccount: ChimeAccount, info: StatusInfo) {}
    fun onUpdateAccount(chimeAccount: ChimeAccount, info: StatusInfo) {}
    fun onCreateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {}
    fun onUpdateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {}
    fun onGetMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {}
    fun onGetMeetings(meetingRooms: Array<ChimeMeetingRoom>, pageInfo: PageInfo, info: StatusInfo) {}
    fun onDeleteMeeting(info: StatusInfo) {}
    fun onGetJoinAttempts(joinAttempts: Array<ChimeMeetingAttempt>, pageInfo: PageInfo, info: StatusInfo) {}
    /**
     * Paging here uses a pageStart string instead of a PageInfo.
     */
    fun onGetMessages(messages: Array<ChimeChatMessage>, pageStart: String, info: StatusInfo) {}
    fun onMessageSaveResult(messageId: String, info: StatusInfo) {}
    fun onTerminateMeeting(info: StatusInfo) {}

    fun onAssignPstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {}
    fun onDeletePstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {}
    fun onKickAttendee(info: StatusInfo) {}
    fun onAssignModerator(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {}

    fun onGetRecordings(meetingRooms: Array<ChimeRecording>, pageInfo: PageInfo, info: StatusInfo) {}
    /**
     * StatusInfo comes first here and in onGetRecordingStatus, while the other callbacks with
     * further arguments put it last, so the argument order differs between them.
     */
    fun onStartRecording(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) {}
    fun onStopRecording(info: StatusInfo) {}
    fun onGetRecordingStatus(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) {}
    /**
     * meetingInfo is nullable while the room and attendee array are not, so an implementer must
     * handle a room that arrives without join info.
     */
    fun onJoinMeeting(meetingInfo: ChimeJoinMeetingInfo?, meetingRoom: ChimeMeetingRoom, meetingAttendees: Array<ChimeMeetingAttendee>, statusInfo: StatusInfo) {}
}
