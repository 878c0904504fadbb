/*
 * Bridges MeetingHandlerCallback to a lambda: onDeletePstnPin hands the meeting room and status
 * straight to the function given at construction, adding no logic of its own.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class DeletePstnPinCallback(
    val onDeletePstnPinCallback: (meetingRoom: ChimeMeetingRoom, info: StatusInfo) -> Unit
) : MeetingHandlerCallback {
    override fun onDeletePstnPin(
        meetingRoom: ChimeMeetingRoom,
        info: StatusInfo
    ) {
        onDeletePstnPinCallback(meetingRoom, info)
    }
}
