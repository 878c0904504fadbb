/*
 * Maps role numbers to entries and display words; PSTN roles share their words with the matching
 * non-PSTN roles.
 */
package cz.dorvezo.softphone.chime.role

/**
 * A participant's role in a meeting; [value] is the number an attendee's external user id ends
 * with, [role] the word shown for it.
 */
enum class UserRole(val value: Int, val role: String) {
    NONE(0, ""),
    OWNER(1, "Owner"),
    MODERATOR(2, "Moderator"),
    AUTHORIZED_USER(3, "User"),
    GUEST(4, "Guest"),
    PSTN_OWNER(5, "Owner"),
    PSTN_MODERATOR(6, "Moderator"),
    PSTN_AUTHORIZED_USER(7, "User"),
    PSTN_GUEST(8, "Guest"),
    RECORDER(9, "Recorder");

    /**
     * PSTN_OWNER and OWNER both print as Owner, and NONE prints as an empty string.
     */
    override fun toString() = role

    /**
     * from(5) gives PSTN_OWNER, while from(42) and from(null) give NONE.
     */
    companion object {
        /**
         * An unknown or missing number is NONE.
         */
        fun from(value: Int?) = values().firstOrNull { it.value == value } ?: NONE
    }
}
