/*
 * Exposes a recording-start notification as a MeetingHandlerCallback whose handling is delegated
 * to a function supplied from inside the module.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class StartRecordingCallback internal constructor(
    private val function: (StatusInfo, RecordingStatus, String) -> Unit
) : MeetingHandlerCallback {

    /**
     * Arguments are forwarded unchanged and in order.
     */
    override fun onStartRecording(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) {
        function(info, recordingStatus, createdBy)
    }

}
