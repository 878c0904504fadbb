/*
 * Wraps a lambda as a MeetingHandlerCallback that reacts only to the result of a delete-meeting
 * request. Each incoming event lands on the matching override. onDeleteMeeting, declared last,
 * hands its StatusInfo to the lambda, and all remaining events defer to the interface defaults
 * through super. Unlike the create-meeting adapter, this class is public, and its lambda receives
 * no room object, only the status.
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
 * The lambda takes only the StatusInfo, so any success or failure check on it is left to the
 * lambda passed in.
 */
class DeleteMeetingCallback(private val function: (info: StatusInfo) -> Unit) : MeetingHandlerCallback {
    override fun onAssignModerator(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onAssignModerator(meetingRoom, info)
    }

    override fun onAssignPstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onAssignPstnPin(meetingRoom, info)
    }

    /**
     * Creation results go to the interface default. If one instance were used for both a create
     * and a delete request, the create result would not reach this lambda.
     */
    override fun onCreateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onCreateMeeting(meetingRoom, info)
    }

    override fun onDeletePstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onDeletePstnPin(meetingRoom, info)
    }

    override fun onDownloadComplete(info: StatusInfo) {
        super.onDownloadComplete(info)
    }

    override fun onDownloadProgress(bytesDone: Long, bytesTotal: Long) {
        super.onDownloadProgress(bytesDone, bytesTotal)
    }

    override fun onGetAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
        super.onGetAccount(chimeAccount, info)
    }

    override fun onGetJoinAttempts(joinAttempts: Array<ChimeMeetingAttempt>, pageInfo: PageInfo, info: StatusInfo) {
        super.onGetJoinAttempts(joinAttempts, pageInfo, info)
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
     * The join info is nullable in this signature and is forwarded unchanged to the default, so
     * this class has no effect on how a null value is handled.
     */
    override fun onJoinMeeting(info: ChimeJoinMeetingInfo?, meetingRoom: ChimeMeetingRoom, meetingAttendees: Array<ChimeMeetingAttendee>, statusInfo: StatusInfo) {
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

    /**
     * In this interface, terminating a meeting is a separate event from deleting one. A terminate
     * result therefore goes to the default and never calls the lambda.
     */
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
     * Because super is not called here, the default implementation is skipped. The lambda runs on
     * every delivery of onDeleteMeeting, so repeated deliveries invoke it repeatedly, and any
     * exception it throws propagates to the caller of this method.
     */
    override fun onDeleteMeeting(info: StatusInfo) {
        function(info)
    }

}
