/*
 * Names for internal meeting message types as carried in "messageType". The from function maps a
 * received string back to its constant, and any unmatched string becomes NONE.
 */
package cz.dorvezo.softphone.chime.utils

enum class MessageType(val type: String) {
    NONE("NONE"),
    NEW_CHAT_MESSAGE("NEW_CHAT_MESSAGE"),
    MEETING_PERMISSIONS_CHANGED("MEETING_PERMISSIONS_CHANGED"),
    DISABLE_MIC("DISABLE_MIC"),
    DISABLE_CAMERA("DISABLE_CAMERA"),
    KICK_OUT("KICK_OUT"),
    TERMINATE_MEETING("TERMINATE_MEETING"),
    START_REC("START_REC"),
    STOP_REC("STOP_REC"),
    LOCK_MEETING("LOCK_MEETING");

    companion object {
        fun from(messageType: String) = values().firstOrNull { it.type == messageType } ?: NONE
    }
}
