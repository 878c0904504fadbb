/*
 * Bridges the recording-status callback into a suspended coroutine by packing the status, the user
 * id and the StatusInfo into one Result.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.controller.RecordingInfo
import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.StatusInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the waiting coroutine with the reported recording status.
internal class RecordingStatusResultCallback(
    private val cont: Continuation<ChimeMeetingHandler.Result<RecordingInfo>>,
) : (StatusInfo, RecordingStatus, String) -> Unit {
    override fun invoke(info: StatusInfo, status: RecordingStatus, userId: String) {
        val result = ChimeMeetingHandler.Result(RecordingInfo(userId, status = status), info)
        // A Continuation may be resumed only once, so each instance serves a single suspended
        // request.
        cont.resume(result)
    }
}
