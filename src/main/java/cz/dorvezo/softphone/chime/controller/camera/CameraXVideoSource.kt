package cz.dorvezo.softphone.chime.controller.camera

import androidx.lifecycle.LifecycleOwner
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoContentHint
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.VideoCaptureFormat
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice

/**
 * The camera source whose frames go through a [FrameProcessor] chosen by [frameProcessing],
 * bound to the lifecycle of [lifecycleOwner]. Holds its camera, format, sinks and running state.
 */
class CameraXVideoSource(private val lifecycleOwner: LifecycleOwner) : CameraCaptureSource {
    private val sinks = mutableSetOf<VideoSink>()
    override val contentHint = VideoContentHint.Motion
    override var device: MediaDevice? = null
    override var format: VideoCaptureFormat? = null
    var frameProcessing = FrameProcessor.UseCase.NONE
    var isRunning = false
        private set

    override fun start() {
        isRunning = true
    }

    override fun stop() {
        isRunning = false
    }

    override fun switchCamera() {}

    override fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
    }
}
