/*
 * Turns a recording-start report into a coroutine result: the class matches the function type
 * StartRecordingCallback takes, and invoking it resumes the stored continuation with RecordingInfo
 * and StatusInfo.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.controller.RecordingInfo
import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.StatusInfo

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StartRecordingSuspendCallback(
    private val cont: Continuation<ChimeMeetingHandler.Result<RecordingInfo>>
) : (StatusInfo, RecordingStatus, String) -> Unit {

    /**
     * Only one invocation is allowed, because resuming a continuation twice throws.
     */
    override fun invoke(info: StatusInfo, status: RecordingStatus, userId: String) {
        // Resumes the suspended caller with the reported recording state.
        cont.resume(
            ChimeMeetingHandler.Result(
                RecordingInfo(userId = userId, status = status),
                info
            )
        )
    }

}
