/*
 * Immutable roster entry: one attendee's identity, role and live audio state.
 */
package cz.dorvezo.softphone.chime.data

import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel

import cz.dorvezo.softphone.chime.role.UserRole

/**
 * Callers must give ids, name, role and isSelf; the rest default to not speaking, high signal,
 * inactive and unmuted.
 */
data class RosterAttendee(
        val attendeeId: String,
        val attendeeName: String,
        val userId: String,
        val role: UserRole,
        val volumeLevel: VolumeLevel = VolumeLevel.NotSpeaking,
        val signalStrength: SignalStrength = SignalStrength.High,
        val isActiveSpeaker: Boolean = false,
        val isMuted: Boolean = false,
        val isSelf: Boolean)
