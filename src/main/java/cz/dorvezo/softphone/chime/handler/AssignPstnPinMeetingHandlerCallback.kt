/*
 * Wraps a lambda as a MeetingHandlerCallback whose single override, onAssignPstnPin, hands the
 * room and status to it.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

internal class AssignPstnPinMeetingHandlerCallback(
    private val function: (meetingRoom: ChimeMeetingRoom, info: StatusInfo) -> Unit
) : MeetingHandlerCallback {

    override fun onAssignPstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        // Both arguments pass through unchanged, and any exception from the lambda reaches the
        // caller.
        function(meetingRoom, info)
    }
}
