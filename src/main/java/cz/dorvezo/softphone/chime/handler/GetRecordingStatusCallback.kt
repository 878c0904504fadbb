/*
 * Passes each recording-status result to a single lambda given at construction.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class GetRecordingStatusCallback(private val function: (StatusInfo, RecordingStatus, String) -> Unit) :
    MeetingHandlerCallback {

    override fun onGetRecordingStatus(
        info: StatusInfo,
        recordingStatus: RecordingStatus,
        createdBy: String
    ) {
        // There is no success check here, so failures reach the lambda too, and it must inspect
        // info itself.
        function(info, recordingStatus, createdBy)
    }
}
