/*
 * Exposes a recording-stop notification as a MeetingHandlerCallback that passes the StatusInfo to
 * a module-supplied function.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class StopRecordingCallback internal constructor(
    private val function: (StatusInfo) -> Unit
) : MeetingHandlerCallback {

    override fun onStopRecording(info: StatusInfo) {
        function(info)
    }

}
