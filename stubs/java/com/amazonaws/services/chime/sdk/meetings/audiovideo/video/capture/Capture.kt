// Stand-in for the media SDK's camera capture (the SDK can't be had): a source that holds its
// camera and format and hands frames to its sinks; no camera is opened here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoContentHint
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

data class VideoCaptureFormat(val width: Int, val height: Int, val maxFps: Int)

interface CameraCaptureSource : VideoSource {
    var device: MediaDevice?
    var format: VideoCaptureFormat?
    fun start()
    fun stop()
    fun switchCamera()
}

class DefaultSurfaceTextureCaptureSourceFactory(val logger: Logger, val eglCoreFactory: EglCoreFactory)

class DefaultCameraCaptureSource(
    private val context: Context,
    private val logger: Logger,
    private val surfaceTextureCaptureSourceFactory: DefaultSurfaceTextureCaptureSourceFactory
) : CameraCaptureSource {
    /**
     * Sinks are only stored and never sent a frame, whereas the SDK's camera source forwards every
     * captured frame to each sink.
     */
    private val sinks = mutableSetOf<VideoSink>()
    override val contentHint = VideoContentHint.Motion
    override var device: MediaDevice? = null
    override var format: VideoCaptureFormat? = null
    var isCapturing = false
        private set

    override fun start() {
        isCapturing = true
    }

    override fun stop() {
        isCapturing = false
    }

    /** Takes the camera facing the other way, when there is one. */
    override fun switchCamera() {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
        val wanted = if (device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA) MediaDeviceType.VIDEO_BACK_CAMERA
        else MediaDeviceType.VIDEO_FRONT_CAMERA
        MediaDevice.listVideoDevices(manager).firstOrNull { it.type == wanted }?.let { device = it }
    }

    override fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
    }

}
