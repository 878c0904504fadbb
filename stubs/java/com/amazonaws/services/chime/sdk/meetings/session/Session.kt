// Stand-in for the media SDK's meeting session (the SDK can't be had): the configuration a join
// gives, and a session that does the bookkeeping of this device: it joins the meeting of the engine
// stand-in's meetings service (whose other attendees join, leave, mute, show video, speak and send
// data messages there), mutes, shows the local video tile, lists and chooses the device's audio
// routes, and tells its observers on the main thread. No media flows.
package com.amazonaws.services.chime.sdk.meetings.session

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.realtime.datamessage.DataMessage
import com.amazonaws.services.chime.sdk.meetings.realtime.datamessage.DataMessageObserver
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import cz.dorvezo.libsoftphone.MeetingsService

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
    /**
     * Never applied here; the SDK rewrites the media URLs with it.
     */
    val urlRewriter = urlRewriter
}

/**
 * Only four of the SDK's many status codes.
 */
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
    /**
     * The logger is never written to here, whereas the SDK's session logs through it.
     */
    override val audioVideo: AudioVideoFacade = SessionAudioVideo(configuration, context, eglCoreFactory)
}

private class SessionAudioVideo(
    configuration: MeetingSessionConfiguration,
    context: Context,
    private val eglCoreFactory: EglCoreFactory
) : AudioVideoFacade, MeetingsService.Session {
    private val selfId = configuration.credentials.attendeeId
    private val main = Handler(Looper.getMainLooper())
    private val audioManager = context.getSystemService(AudioManager::class.java)!!
    private val audioVideoObservers = mutableSetOf<AudioVideoObserver>()
    private val realtimeObservers = mutableSetOf<RealtimeObserver>()
    private val videoTileObservers = mutableSetOf<VideoTileObserver>()
    private val deviceObservers = mutableSetOf<DeviceChangeObserver>()
    private val activeSpeakerObservers = mutableSetOf<ActiveSpeakerObserver>()
    private val dataObservers = mutableMapOf<String, DataMessageObserver>()
    private var started = false
    private var localVideo: VideoSource? = null
    private var nextTileId = 1
    /** The video tiles shown, by attendee id. */
    private val tiles = mutableMapOf<String, VideoTileState>()
    private val boundViews = mutableMapOf<Int, VideoRenderView>()

    /** The local video's frames go to the view bound to the local tile. */
    private val localSink = object : VideoSink {
        override fun onVideoFrameReceived(frame: VideoFrame) {
            tiles[selfId]?.let { boundViews[it.tileId]?.onVideoFrameReceived(frame) }
        }
    }

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = devicesChanged()

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) = devicesChanged()
    }

    private fun devicesChanged() {
        val devices = listAudioDevices()
        deviceObservers.toList().forEach { it.onAudioDeviceChanged(devices) }
    }

    /** Tells the observers on the main thread, while the session runs. */
    private fun post(notice: () -> Unit) {
        main.post { if (started) notice() }
    }

    private fun info(attendee: MeetingsService.Attendee) = AttendeeInfo(attendee.attendeeId, attendee.externalUserId)

    override fun start() {
        started = true
        audioManager.registerAudioDeviceCallback(deviceCallback, main)
        post { audioVideoObservers.toList().forEach { it.onAudioSessionStarted(false) } }
        if (!MeetingsService.connect(selfId, this)) onEnded(true)
    }

    override fun stop() {
        if (!started) return
        stopLocalVideo()
        MeetingsService.leave(selfId)
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        post { audioVideoObservers.toList().forEach { it.onAudioSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.OK)) } }
        main.post { started = false }
    }

    /**
     * Unlike the SDK, attendees never drop here, and volume and signal strength are never
     * reported.
     */
    override fun onAttendees(joined: List<MeetingsService.Attendee>, left: List<MeetingsService.Attendee>) = post {
        if (joined.isNotEmpty()) realtimeObservers.toList().forEach { it.onAttendeesJoined(joined.map(::info).toTypedArray()) }
        left.forEach { removeTile(it.attendeeId) }
        if (left.isNotEmpty()) realtimeObservers.toList().forEach { it.onAttendeesLeft(left.map(::info).toTypedArray()) }
    }

    override fun onMuted(attendee: MeetingsService.Attendee, muted: Boolean) = post {
        val infos = arrayOf(info(attendee))
        realtimeObservers.toList().forEach { if (muted) it.onAttendeesMuted(infos) else it.onAttendeesUnmuted(infos) }
    }

    override fun onVideo(attendee: MeetingsService.Attendee, on: Boolean) = post {
        if (attendee.attendeeId == selfId) return@post
        if (on) addTile(attendee.attendeeId, false) else removeTile(attendee.attendeeId)
    }

    override fun onSpeakers(speakers: List<MeetingsService.Attendee>) = post {
        val infos = speakers.map(::info).toTypedArray()
        activeSpeakerObservers.toList().forEach { it.onActiveSpeakerDetected(infos) }
    }

    override fun onDataMessage(topic: String, data: ByteArray, senderAttendeeId: String) = post {
        dataObservers[topic]?.onDataMessageReceived(DataMessage(topic, data, senderAttendeeId))
    }

    override fun onEnded(removed: Boolean) = post {
        val status = MeetingSessionStatus(if (removed) MeetingSessionStatusCode.Left else MeetingSessionStatusCode.AudioCallEnded)
        started = false
        audioVideoObservers.toList().forEach { it.onAudioSessionStopped(status) }
    }

    private fun addTile(attendeeId: String, local: Boolean) {
        if (tiles.containsKey(attendeeId)) return
        val tile = VideoTileState(nextTileId++, attendeeId, VideoPauseState.Unpaused, local)
        tiles[attendeeId] = tile
        videoTileObservers.toList().forEach { it.onVideoTileAdded(tile) }
    }

    private fun removeTile(attendeeId: String) {
        val tile = tiles.remove(attendeeId) ?: return
        videoTileObservers.toList().forEach { it.onVideoTileRemoved(tile) }
    }

    /** The camera of the SDK's own capture, when no source is given. */
    override fun startLocalVideo() = startVideo(null)

    override fun startLocalVideo(source: VideoSource) = startVideo(source)

    /**
     * A null source adds no sink, so no frames reach the local tile, whereas the SDK would start
     * its own camera capture and feed it.
     */
    private fun startVideo(source: VideoSource?) {
        localVideo?.removeVideoSink(localSink)
        localVideo = source
        source?.addVideoSink(localSink)
        addTile(selfId, true)
        MeetingsService.video(selfId, true)
    }

    override fun stopLocalVideo() {
        localVideo?.removeVideoSink(localSink)
        localVideo = null
        removeTile(selfId)
        MeetingsService.video(selfId, false)
    }

    /**
     * Empty, unlike the SDK, which starts receiving remote video; remote tiles here come and go
     * with the service's video notices alone.
     */
    override fun startRemoteVideo() {}

    override fun stopRemoteVideo() {}

    override fun realtimeLocalMute(): Boolean {
        MeetingsService.mute(selfId, true)
        return true
    }

    override fun realtimeLocalUnmute(): Boolean {
        MeetingsService.mute(selfId, false)
        return true
    }

    /**
     * Always true and does nothing, whereas the SDK turns its noise reduction on or off and
     * reports whether that worked.
     */
    override fun realtimeSetVoiceFocusEnabled(enabled: Boolean) = true

    /**
     * lifetimeMs is ignored and nothing is checked; the SDK rejects bad topics, oversized data and
     * negative lifetimes.
     */
    override fun realtimeSendDataMessage(topic: String, data: Any, lifetimeMs: Int) {
        MeetingsService.sendDataMessage(selfId, topic, data as? ByteArray ?: data.toString().toByteArray())
    }

    override fun addRealtimeDataMessageObserver(topic: String, observer: DataMessageObserver) {
        // A second observer on a topic replaces the first here; the SDK keeps every observer of a
        // topic.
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

    /**
     * The policy is ignored, so no active-speaker scores are reported as in the SDK.
     */
    override fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver) {
        activeSpeakerObservers.add(observer)
    }

    override fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver) {
        activeSpeakerObservers.remove(observer)
    }

    /** The device's headsets (wired or Bluetooth) among its outputs, its handset and its speaker. */
    override fun listAudioDevices(): List<MediaDevice> =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).mapNotNull {
            when (it.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET ->
                    MediaDevice("Wired headset", MediaDeviceType.AUDIO_WIRED_HEADSET)
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> MediaDevice("Bluetooth", MediaDeviceType.AUDIO_BLUETOOTH)
                else -> null
            }
        }.distinct() + MediaDevice("Handset", MediaDeviceType.AUDIO_HANDSET) +
            MediaDevice("Speaker", MediaDeviceType.AUDIO_BUILTIN_SPEAKER)

    /** Routes the audio to the device: the speaker turns the speakerphone on. */
    override fun chooseAudioDevice(mediaDevice: MediaDevice) {
        // Only the speakerphone flag changes; the SDK also starts or stops Bluetooth SCO for a
        // Bluetooth choice, which this never does.
        audioManager.isSpeakerphoneOn = mediaDevice.type == MediaDeviceType.AUDIO_BUILTIN_SPEAKER
    }

    /**
     * Null whenever the local video came from startLocalVideo() without a source, unlike the SDK,
     * whose own capture then reports its camera.
     */
    override fun getActiveCamera(): MediaDevice? = (localVideo as? CameraCaptureSource)?.device

    override fun bindVideoView(videoView: VideoRenderView, tileId: Int) {
        (videoView as? EglVideoRenderView)?.init(eglCoreFactory)
        boundViews[tileId] = videoView
    }

    override fun unbindVideoView(tileId: Int) {
        (boundViews.remove(tileId) as? EglVideoRenderView)?.release()
    }

    override fun pauseRemoteVideoTile(tileId: Int) = setPauseState(tileId, VideoPauseState.PausedByUserRequest)

    override fun resumeRemoteVideoTile(tileId: Int) = setPauseState(tileId, VideoPauseState.Unpaused)

    private fun setPauseState(tileId: Int, state: VideoPauseState) {
        val tile = tiles.values.firstOrNull { it.tileId == tileId && !it.isLocalTile && it.pauseState != state } ?: return
        tile.pauseState = state
        videoTileObservers.toList().forEach {
            if (state == VideoPauseState.Unpaused) it.onVideoTileResumed(tile) else it.onVideoTilePaused(tile)
        }
    }
}
