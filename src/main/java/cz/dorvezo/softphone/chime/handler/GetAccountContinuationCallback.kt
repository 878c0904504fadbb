package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.StatusInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the suspended getAccount call with the account and its status.
class GetAccountContinuationCallback(
    val continuation: Continuation<ChimeMeetingHandler.Result<ChimeAccount>>
) : ((ChimeAccount, StatusInfo) -> Unit) {
    override fun invoke(chimeAccount: ChimeAccount, info: StatusInfo) {
        // Must run at most once per call, because a continuation may only be resumed once and a
        // second resume fails.
        continuation.resume(ChimeMeetingHandler.Result(chimeAccount, info))
    }
}
