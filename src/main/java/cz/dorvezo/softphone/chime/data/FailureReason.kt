/*
 * Failure causes carried by StatusInfo.reason, where None is the default.
 */
package cz.dorvezo.softphone.chime.data

enum class FailureReason {
    None,
    PasswordRequired,
    ModeratorPresenceRequired,
    CidOrNetworkMismatch,
    MeetingSessionLocked,
    Blacklist
}
