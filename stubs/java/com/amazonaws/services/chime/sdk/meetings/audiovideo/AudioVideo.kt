// Stand-in for the media SDK's audio and video facade (the SDK can't be had): attendees, their
// signal and volume, the session's observers and the choices made on it.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector.ActiveSpeakerObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.ActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.realtime.datamessage.DataMessageObserver
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus

data class AttendeeInfo(val attendeeId: String, val externalUserId: String)

enum class SignalStrength { None, Low, High }

enum class VolumeLevel { Muted, NotSpeaking, Low, Medium, High }

data class SignalUpdate(val attendeeInfo: AttendeeInfo, val signalStrength: SignalStrength)

data class VolumeUpdate(val attendeeInfo: AttendeeInfo, val volumeLevel: VolumeLevel)

interface AudioVideoObserver {
    fun onAudioSessionStartedConnecting(reconnecting: Boolean)
    fun onAudioSessionStarted(reconnecting: Boolean)
    fun onAudioSessionDropped()
    fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus)
    fun onAudioSessionCancelledReconnect()
    fun onConnectionRecovered()
    fun onConnectionBecamePoor()
    fun onVideoSessionStartedConnecting()
    fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus)
    fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus)
}

/**
 * This stub declares only part of the SDK's facade and observer. The SDK declares further members,
 * such as metrics observers, so code written against these two interfaces sees a narrower API than
 * the real one.
 */
interface AudioVideoFacade {
    fun start()
    fun stop()
    fun startLocalVideo()
    fun startLocalVideo(source: VideoSource)
    fun stopLocalVideo()
    fun startRemoteVideo()
    fun stopRemoteVideo()
    fun realtimeLocalMute(): Boolean
    fun realtimeLocalUnmute(): Boolean
    fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean
    fun realtimeSendDataMessage(topic: String, data: Any, lifetimeMs: Int = 0)
    fun addRealtimeDataMessageObserver(topic: String, observer: DataMessageObserver)
    fun removeRealtimeDataMessageObserverFromTopic(topic: String)
    fun addAudioVideoObserver(observer: AudioVideoObserver)
    fun removeAudioVideoObserver(observer: AudioVideoObserver)
    fun addRealtimeObserver(observer: RealtimeObserver)
    fun removeRealtimeObserver(observer: RealtimeObserver)
    fun addVideoTileObserver(observer: VideoTileObserver)
    fun removeVideoTileObserver(observer: VideoTileObserver)
    fun addDeviceChangeObserver(observer: DeviceChangeObserver)
    fun removeDeviceChangeObserver(observer: DeviceChangeObserver)
    fun addActiveSpeakerObserver(policy: ActiveSpeakerPolicy, observer: ActiveSpeakerObserver)
    fun removeActiveSpeakerObserver(observer: ActiveSpeakerObserver)
    fun listAudioDevices(): List<MediaDevice>
    fun chooseAudioDevice(mediaDevice: MediaDevice)
    fun getActiveCamera(): MediaDevice?
    fun bindVideoView(videoView: VideoRenderView, tileId: Int)
    fun unbindVideoView(tileId: Int)
    fun pauseRemoteVideoTile(tileId: Int)
    fun resumeRemoteVideoTile(tileId: Int)
}
