/*
 * Keeps a meeting's id, name and creation timestamp as an immutable record read only through
 * getter methods.
 */
package cz.dorvezo.softphone.chime.data

import cz.dorvezo.libsoftphone.event.Timestamp

class ChimeMeetingAttempt(
    private val meetingId: Long,
    private val meetingName: String,
    private val createdAt: Timestamp,
) {
    fun getCreatedAt() = createdAt
    fun getMeetingId() = meetingId
    fun getMeetingName() = meetingName

}
