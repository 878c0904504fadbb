/*
 * Holds who records the meeting, whether that is this user, and the recording's status.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.RecordingStatus

/**
 * Who records the meeting, whether that is the current user, and how far the recording is.
 */
class RecordingInfo(
    val userId: String = "",
    val isCurrentUser: Boolean = false,
    val status: RecordingStatus = RecordingStatus.Unknown
) {
    /**
     * Leaves isCurrentUser false.
     */
    constructor(status: RecordingStatus, userId: String) : this(userId, status = status)

    /**
     * Starting already counts as active.
     */
    val isRecordingActive get() = status == RecordingStatus.Starting || status == RecordingStatus.Running
}
