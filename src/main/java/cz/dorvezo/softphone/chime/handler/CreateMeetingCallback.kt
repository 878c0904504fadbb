/*
 * Adapts a single lambda to the MeetingHandlerCallback interface so that a caller can react to
 * nothing but the result of a create-meeting request. Each event the handler delivers lands on the
 * matching override here. Only onCreateMeeting reaches the lambda, which gets the room and status
 * exactly as delivered. Every other event goes through super to the interface's own default
 * implementation. The lambda is held for the object's lifetime, so it runs again each time
 * onCreateMeeting is invoked on the same instance.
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
 * The lambda receives the created room together with its StatusInfo. No success check is made in
 * this class, so the lambda itself must inspect the status before relying on the room. Because the
 * class is internal, it can only be constructed within its own module.
 */
internal class CreateMeetingCallback(private val function: (meetingRoom: ChimeMeetingRoom, info: StatusInfo) -> Unit) : MeetingHandlerCallback {
    override fun onAssignModerator(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onAssignModerator(meetingRoom, info)
    }

    override fun onAssignPstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onAssignPstnPin(meetingRoom, info)
    }

    /**
     * This is the only override that does not call super, so the lambda wholly replaces the
     * interface default for this event. An exception thrown by the lambda propagates to whatever
     * dispatched the event.
     */
    override fun onCreateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        function.invoke(meetingRoom, info)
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
     * Progress counts pass straight to the default. This adapter adds no behaviour of its own for
     * any event other than onCreateMeeting.
     */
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

    override fun onTerminateMeeting(info: StatusInfo) {
        super.onTerminateMeeting(info)
    }

    override fun onUpdateAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
        super.onUpdateAccount(chimeAccount, info)
    }

    /**
     * Update results also go to the default, so a caller relying on this adapter hears nothing
     * about later changes to a room through its lambda.
     */
    override fun onUpdateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        super.onUpdateMeeting(meetingRoom, info)
    }
}
