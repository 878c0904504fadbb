/*
 * Declares how a camera image becomes the meeting's frame, and how the processor is released.
 */
package cz.dorvezo.softphone.chime.controller.camera

import androidx.camera.core.ImageProxy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame

/**
 * Turns a camera image into the video frame sent to the meeting.
 */
interface FrameProcessor {
    /**
     * What is done to the camera's frames.
     */
    enum class UseCase { NONE, SWAP_BACKGROUND }

    /**
     * Answers through callback; CameraXVideoSource skips a null frame.
     */
    fun processFrame(frame: ImageProxy, callback: (VideoFrame?) -> Unit)

    fun destroy()
}
