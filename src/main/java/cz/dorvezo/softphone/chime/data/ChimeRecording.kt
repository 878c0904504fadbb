/*
 * Holds one meeting recording's metadata: its meeting's id and name, file, three timestamps and
 * URL.
 */
package cz.dorvezo.softphone.chime.data

import cz.dorvezo.libsoftphone.event.Timestamp

class ChimeRecording(
    val meetingId: Long,
    val meetingName: String,
    val fileName: String,
    val createdAt: Timestamp,
    val expiresAt: Timestamp,
    val endedAt: Timestamp,
    val url: String,
)
