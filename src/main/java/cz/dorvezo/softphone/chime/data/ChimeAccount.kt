/*
 * Plain account holder whose fields are fixed at construction; it defines no equality beyond
 * identity.
 */
package cz.dorvezo.softphone.chime.data

class ChimeAccount(
    val id: String,
    val personalMeetingId: Long,
    val username: String,
    val displayName: String,
    val email: String,
    val cloudUsername: String,
    val version: Long
) {
    /**
     * String keys; nothing in this class reads them.
     */
    companion object {
        const val USER_ID = "chimeUserId"
        const val DISPLAY_NAME = "chimeDisplayName"
        const val CLOUD_USERNAME = "cloud_username"
    }
}
