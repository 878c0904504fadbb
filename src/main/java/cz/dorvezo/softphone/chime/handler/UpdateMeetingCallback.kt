/*
 * Reports the result of a meeting update. On success the room goes to onSuccess. On failure the
 * code stores an error handler on the shared ChimeMeetingHandler and then runs it. For a
 * version-mismatch code, the handler reloads the meeting and reissues the same update with the
 * reloaded version, field changes, error resource and callbacks. Any other code goes to onError
 * with the original status.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback

class UpdateMeetingCallback(
    private val handler: ChimeMeetingHandler,
    private val onSuccess: (ChimeMeetingRoom) -> Unit,
    private val meetingId: Long,
    private val fieldChanges: Array<FieldChange>,
    private val errorResId: Int,
    private val onError: ((StatusInfo) -> Unit)?
): MeetingHandlerCallback {
    override fun onUpdateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
        if (info.success) {
            onSuccess(meetingRoom)
        } else {
            // Non-numeric error codes parse to null and fall through to the else branch.
            handler.updateMeetingError = {
                when (it.errorCode.toIntOrNull()) {
                    // On a version conflict, reload the meeting and retry with its current version
                    ChimeMeetingHandler.VERSION_MISMATCH_ERROR -> handler.getMeeting(meetingId) { updatedMeetingRoom, getMeetingInfo ->
                        when (getMeetingInfo.success) {
                            true -> handler.updateMeeting(meetingId, fieldChanges, updatedMeetingRoom.version, errorResId, onError, onSuccess)
                            false -> if (!getMeetingInfo.success) {
                                // A value of -1 means there is no resource, so the reload's own
                                // status is forwarded. Any other value replaces its message with
                                // that resource string.
                                val showError = errorResId != -1
                                if (showError) {
                                    onError?.invoke(getMeetingInfo.copy(message = AndroidUtil.getString(errorResId)))
                                } else if (!showError) {
                                    onError?.invoke(getMeetingInfo)
                                }
                            }
                        }
                    }

                    else -> onError?.invoke(info)
                }
            }
            // Runs the handler just stored. Each failure overwrites whatever handler the shared
            // object held before.
            handler.updateMeetingError(info)
        }
    }
}
