/*
 * Feeds camera frames into the meeting's video sinks through CameraX image analysis. start builds
 * the frame processor from frameProcessing and installs analyze on the main thread. Once the
 * camera provider is ready, it binds analysis to the lifecycle owner; stop undoes each of these
 * steps. Only the background-swap use case gets a processor, so with NONE every image is closed
 * without being sent. Set frameProcessing and device before start, because only start and its
 * provider callback read them.
 */
package cz.dorvezo.softphone.chime.controller.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoContentHint
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.VideoCaptureFormat
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Log

/**
 * The camera source whose frames go through a [FrameProcessor] chosen by [frameProcessing],
 * bound to the lifecycle of [lifecycleOwner]: CameraX's image analysis takes the camera's frames
 * and hands each processed frame to the sinks.
 */
class CameraXVideoSource(private val lifecycleOwner: LifecycleOwner) : CameraCaptureSource {
    private val LOG = Log(CameraXVideoSource::class.java)
    /**
     * A set, so a sink added twice still gets each frame once.
     */
    private val sinks = mutableSetOf<VideoSink>()
    /**
     * Keeping only the latest image drops frames that arrive while an earlier one is still being
     * processed, instead of queueing them.
     */
    private val imageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
    private var frameProcessor: FrameProcessor? = null
    private var cameraProvider: ProcessCameraProvider? = null
    override val contentHint = VideoContentHint.Motion
    override var device: MediaDevice? = null
    override var format: VideoCaptureFormat? = null
    var frameProcessing = FrameProcessor.UseCase.NONE
    var isRunning = false
        private set

    override fun start() {
        isRunning = true
        frameProcessor = if (frameProcessing == FrameProcessor.UseCase.SWAP_BACKGROUND) BackgroundFrameProcessor() else null
        val context = AndroidUtil.getApplicationContext()
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), ::analyze)
        // Without a camera implementation in the build (camera-camera2), CameraX can't start.
        val future = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: IllegalStateException) {
            return LOG.warning("Camera not available: %s", e)
        }
        future.addListener({
            try {
                val provider = future.get()
                cameraProvider = provider
                // Any device other than a back camera, including no device at all, selects the
                // front camera.
                val selector = if (device?.type == MediaDeviceType.VIDEO_BACK_CAMERA) CameraSelector.DEFAULT_BACK_CAMERA
                else CameraSelector.DEFAULT_FRONT_CAMERA
                // isRunning is checked again because the provider may arrive after stop has run;
                // in that case nothing is bound.
                if (isRunning) provider.bindToLifecycle(lifecycleOwner, selector, imageAnalysis)
            } catch (e: Exception) {
                LOG.warning("Camera not available: %s", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun analyze(image: ImageProxy) {
        // CameraX delivers no further images until each one is closed, so an image with no
        // processor is closed at once.
        val processor = frameProcessor ?: return image.close()
        processor.processFrame(image) { frame ->
            frame?.let {
                sinks.forEach { sink -> sink.onVideoFrameReceived(it) }
                // The frame is released and the image closed only after every sink has received
                // the frame.
                it.release()
                image.close()
            }
        }
    }

    override fun stop() {
        isRunning = false
        // Unbinding first stops new images before the analyzer and the processor are torn down.
        cameraProvider?.unbind(imageAnalysis)
        imageAnalysis.clearAnalyzer()
        frameProcessor?.destroy()
        frameProcessor = null
    }

    override fun switchCamera() {}

    override fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
    }
}
