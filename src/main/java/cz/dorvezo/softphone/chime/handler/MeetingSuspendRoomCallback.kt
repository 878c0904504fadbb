/*
 * Bridges a room-and-status callback to a suspended coroutine by resuming it with both values
 * packed into one ChimeMeetingHandler.Result.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MeetingSuspendRoomCallback(
    private val cont: Continuation<ChimeMeetingHandler.Result<ChimeMeetingRoom>>
) : (ChimeMeetingRoom, StatusInfo) -> Unit {
    /**
     * A continuation may be resumed only once, so this object must not be invoked twice.
     */
    override fun invoke(room: ChimeMeetingRoom, info: StatusInfo) =
        cont.resume(ChimeMeetingHandler.Result(room, info))
}
