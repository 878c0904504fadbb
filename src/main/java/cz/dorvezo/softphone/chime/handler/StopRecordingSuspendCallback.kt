/*
 * Resumes a coroutine awaiting a recording stop with the reported StatusInfo, matching the
 * function type StopRecordingCallback takes.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.StatusInfo

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StopRecordingSuspendCallback(
    private val cont: Continuation<StatusInfo>
) : (StatusInfo) -> Unit {

    override fun invoke(info: StatusInfo) {
        cont.resume(info)
    }

}
