// Stand-in for the media SDK's active speaker policy (the SDK can't be had).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy

/**
 * Empty here; the SDK's policy interface declares score calculation.
 */
interface ActiveSpeakerPolicy

class DefaultActiveSpeakerPolicy : ActiveSpeakerPolicy
