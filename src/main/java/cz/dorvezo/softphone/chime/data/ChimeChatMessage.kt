/*
 * Immutable chat message record; status defaults to zero when the caller omits it.
 */
package cz.dorvezo.softphone.chime.data

import cz.dorvezo.libsoftphone.event.Timestamp

data class ChimeChatMessage(
    val id: String,
    val senderAccountId: String,
    val displayName: String,
    val content: String,
    val createdAt: Timestamp,
    val status: Int = 0
)
