/*
 * Forwards recording download events from MeetingHandlerCallback to two lambdas: each progress
 * update goes to onProgress with its raw counts, and the completion status goes to onComplete.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class DownloadRecordingCallback(
    val onComplete: (info: StatusInfo) -> Unit,
    val onProgress: (progress: Long, total: Long) -> Unit,
) : MeetingHandlerCallback {
    override fun onDownloadComplete(info: StatusInfo) {
        onComplete(info)
    }

    override fun onDownloadProgress(progress: Long, total: Long) {
        onProgress(progress, total)
    }
}
