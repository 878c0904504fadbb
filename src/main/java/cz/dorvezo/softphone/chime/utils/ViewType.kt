/*
 * An enum with two values that lets callers choose between a gallery layout and a speaker layout.
 */
package cz.dorvezo.softphone.chime.utils

/**
 * How the meeting screen lays out the attendees.
 */
enum class ViewType {
    GALLERY_VIEW,
    SPEAKER_VIEW
}
