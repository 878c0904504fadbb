package cz.dorvezo.softphone.chime.model

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionCredentials

import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.VideoCollectionTile

/**
 * Holds the model data of a  Chime meetings
 */
class MeetingModel {
    /**
     * The [MeetingSession] which holds the credentials,
     * [AudioVideoFacade] and other objects needed for Chime meetings.
     */
    private lateinit var meetingSession: MeetingSession

    /**
     * Must be assigned before it is read; reading it first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var meetingTopic: String

    var meetingId: Long = 0L

    var selfAttendeeId: String? = null

    /**
     * Fixed at 0 and never reassigned, since it is a val.
     */
    val localTileId: Int = 0

    val currentRoster: MutableMap<String, RosterAttendee> = mutableMapOf()

    /**
     * Set semantics: a tile equal to one already held is not added twice.
     */
    val videoTileStates: MutableSet<VideoCollectionTile> = mutableSetOf()

    var currentMediaDevices: List<MediaDevice> = listOf()

    /**
     * Both capture sources are lateinit and must be assigned before use; the flag below starts
     * true.
     */
    lateinit var cameraCaptureSource: CameraCaptureSource

    lateinit var frameProcessingCaptureSource: CameraCaptureSource

    var isUsingCameraCaptureSource = true

    /**
     * Sets the [MeetingSession] to be used in the Chime meeting
     */
    fun setMeetingSession(meetingSession: MeetingSession) {
        // The credentials and audioVideo getters read this session, so calling them before this
        // setter throws.
        this.meetingSession = meetingSession
    }

    /**
     * Returns the [MeetingSessionCredentials] needed for initializing a Chime meeting
     */
    val credentials: MeetingSessionCredentials
        get() = meetingSession.configuration.credentials

    /**
     * Returns the [AudioVideoFacade] used to start or stop the audio / video
     * connection of the meeting
     */
    val audioVideo: AudioVideoFacade
        get() = meetingSession.audioVideo
}
