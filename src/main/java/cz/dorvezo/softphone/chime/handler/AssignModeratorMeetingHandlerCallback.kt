/*
 * Wraps a lambda as a MeetingHandlerCallback whose single override, onAssignModerator, hands the
 * room and status to it.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

internal class AssignModeratorMeetingHandlerCallback(
    private val function: (meetingRoom: ChimeMeetingRoom, info: StatusInfo) -> Unit
) : MeetingHandlerCallback {

    override fun onAssignModerator(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        // Exceptions thrown by the lambda reach the caller uncaught.
        function(meetingRoom, info)
    }
}
