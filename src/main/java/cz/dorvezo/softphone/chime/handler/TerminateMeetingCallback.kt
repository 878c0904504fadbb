/*
 * Adapts a plain lambda into a MeetingHandlerCallback, passing the termination StatusInfo to it
 * unchanged.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class TerminateMeetingCallback(
    private val callback: (StatusInfo) -> Unit
): MeetingHandlerCallback {
    override fun onTerminateMeeting(statusInfo: StatusInfo) {
        callback.invoke(statusInfo)
    }
}
