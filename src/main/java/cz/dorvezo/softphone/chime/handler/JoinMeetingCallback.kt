/*
 * Wraps a Kotlin lambda as a MeetingHandlerCallback, so the result of joining a meeting (join
 * info, room, attendees and status) reaches the caller's function.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class JoinMeetingCallback(
    private val callback: (
        ChimeJoinMeetingInfo?, ChimeMeetingRoom, meetingAttendees: Array<ChimeMeetingAttendee>, statusInfo: StatusInfo
    ) -> Unit
) : MeetingHandlerCallback {

    override fun onJoinMeeting(
        meetingInfo: ChimeJoinMeetingInfo?,
        meetingRoom: ChimeMeetingRoom,
        meetingAttendees: Array<ChimeMeetingAttendee>,
        statusInfo: StatusInfo
    ) {
        // Passes a null meetingInfo through unchanged, so the lambda must handle it; the room,
        // attendee array and status are non-null by type and are passed as given.
        callback(meetingInfo, meetingRoom, meetingAttendees, statusInfo)
    }

}
