// Stand-in for the media SDK's meeting session (the SDK can't be had): the configuration a join
// gives, and a session whose audio and video facade keeps its observers and choices in memory.
// No media flows: starting tells the observers the audio session started and the attendee joined.
package com.amazonaws.services.chime.sdk.meetings.session

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.realtime.datamessage.DataMessageObserver
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

data class MediaPlacement(
    val audioFallbackUrl: String,
    val audioHostUrl: String,
    val signalingUrl: String,
    val turnControlUrl: String
)

data class Meeting(
    val externalMeetingId: String?,
    val mediaPlacement: MediaPlacement,
    val mediaRegion: String,
    val meetingId: String
)

data class Attendee(val attendeeId: String, val externalUserId: String, val joinToken: String)

data class CreateMeetingResponse(val meeting: Meeting)

data class CreateAttendeeResponse(val attendee: Attendee)

data class MeetingSessionCredentials(val attendeeId: String, val externalUserId: String, val joinToken: String)

class MeetingSessionConfiguration(
    createMeetingResponse: CreateMeetingResponse,
    createAttendeeResponse: CreateAttendeeResponse,
    urlRewriter: (String) -> String
) {
    val meetingId = createMeetingResponse.meeting.meetingId
    val credentials = createAttendeeResponse.attendee.let {
        MeetingSessionCredentials(it.attendeeId, it.externalUserId, it.joinToken)
    }
    val urlRewriter = urlRewriter
}

enum class MeetingSessionStatusCode { OK, Left, AudioServiceUnavailable, AudioCallEnded }

data class MeetingSessionStatus(val statusCode: MeetingSessionStatusCode?)

interface MeetingSession {
    val configuration: MeetingSessionConfiguration
    val audioVideo: AudioVideoFacade
}

class DefaultMeetingSession(
    override val configuration: MeetingSessionConfiguration,
    val logger: Logger,
    val context: Context,
    val eglCoreFactory: EglCoreFactory
) : MeetingSession {
    override val audioVideo: AudioVideoFacade = SessionAudioVideo(configuration)
}

private class SessionAudioVideo(private val configuration: MeetingSessionConfiguration) : AudioVideoFacade {
    private val audioVideoObservers = mutableSetOf<AudioVideoObserver>()
    private val realtimeObservers = mutableSetOf<RealtimeObserver>()
    private val videoTileObservers = mutableSetOf<VideoTileObserver>()
    private val deviceObservers = mutableSetOf<DeviceChangeObserver>()
    private val activeSpeakerObservers = mutableSetOf<ActiveSpeakerObserver>()
    private val dataObservers = mutableMapOf<String, DataMessageObserver>()
    private val audioDevices = listOf(
        MediaDevice("Speaker", MediaDeviceType.AUDIO_BUILTIN_SPEAKER),
        MediaDevice("Handset", MediaDeviceType.AUDIO_HANDSET)
    )
    private var activeAudioDevice: MediaDevice? = null
    private var localVideo: VideoSource? = null
    private val boundViews = mutableMapOf<Int, VideoRenderView>()

    override fun start() {
        val self = configuration.credentials.let { AttendeeInfo(it.attendeeId, it.externalUserId) }
        audioVideoObservers.toList().forEach { it.onAudioSessionStarted(false) }
        realtimeObservers.toList().forEach { it.onAttendeesJoined(arrayOf(self)) }
    }

    override fun stop() {
        audioVideoObservers.toList().forEach { it.onAudioSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.Left)) }
    }

    override fun startLocalVideo() {}

    override fun startLocalVideo(source: VideoSource) {
        localVideo = source
    }

    override fun stopLocalVideo() {
        localVideo = null
    }

    override fun startRemoteVideo() {}

    override fun stopRemoteVideo() {}

    override fun realtimeLocalMute() = true

    override fun realtimeLocalUnmute() = true

    override fun realtimeSetVoiceFocusEnabled(enabled: Boolean) = true

    override fun realtimeSendDataMessage(topic: String, data: Any, lifetimeMs: Int) {}

    override fun addRealtimeDataMessageObserver(topic: String, observer: DataMessageObserver) {
        dataObservers[topic] = observer
    }

    override fun removeRealtimeDataMessageObserverFromTopic(topic: String) {
        dataObservers.remove(topic)
    }

    override fun addAudioVideoObserver(observer: AudioVideoObserver) {
        audioVideoObservers.add(observer)
    }

    override fun removeAudioVideoObserver(observer: AudioVideoObserver) {
        audioVideoObservers.remove(observer)
    }

    override fun addRealtimeObserver(observer: RealtimeObserver) {
        realtimeObservers.add(observer)
    }

    override fun removeRealtimeObserver(observer: RealtimeObserver) {
        realtimeObservers.remove(observer)
    }

    override fun addVideoTileObserver(observer: VideoTileObserver) {
        videoTileObservers.add(observer)
    }

    override fun removeVideoTileObserver(observer: VideoTileObserver) {
        videoTileObservers.remove(observer)
    }

    override fun addDeviceChangeObserver(observer: DeviceChangeObserver) {
        deviceObservers.add(observer)
    }

    override fun removeDeviceChangeObserver(observer: DeviceChangeObserver) {
        deviceObservers.remove(observer)
    }

    override fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver) {
        activeSpeakerObservers.add(observer)
    }

    override fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver) {
        activeSpeakerObservers.remove(observer)
    }

    override fun listAudioDevices() = audioDevices

    override fun chooseAudioDevice(mediaDevice: MediaDevice) {
        activeAudioDevice = mediaDevice
    }

    override fun getActiveCamera(): MediaDevice? = null

    override fun bindVideoView(videoView: VideoRenderView, tileId: Int) {
        boundViews[tileId] = videoView
    }

    override fun unbindVideoView(tileId: Int) {
        boundViews.remove(tileId)
    }

    override fun pauseRemoteVideoTile(tileId: Int) {}

    override fun resumeRemoteVideoTile(tileId: Int) {}
}
