/*
 * Carries the attendees an update added, removed and changed, each set empty by default, and is
 * tagged as either an attendee update or a video-state update.
 */
package cz.dorvezo.softphone.chime.controller

/**
 * The attendees (or their videos) added, removed and changed by one update.
 */
class AttendeesUpdateInfo(val updateType: Update) {
    enum class Update { ATTENDEE, VIDEO_STATE }

    var added: Set<String> = emptySet()
    var removed: Set<String> = emptySet()
    var changed: Set<String> = emptySet()

    fun hasAdded() = added.isNotEmpty()

    fun hasRemoved() = removed.isNotEmpty()

    fun hasChanged() = changed.isNotEmpty()
}
