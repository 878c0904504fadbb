// Stand-in for the media SDK's video types (the SDK can't be had): frames, sources and sinks,
// and the tiles a session shows.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import java.util.concurrent.atomic.AtomicInteger

enum class VideoContentHint { None, Motion, Detail, Text }

enum class VideoScalingType { AspectFill, AspectFit }

enum class VideoPauseState { Unpaused, PausedByUserRequest, PausedForPoorConnection }

enum class VideoRotation(val degrees: Int) { Rotation0(0), Rotation90(90), Rotation180(180), Rotation270(270) }

/**
 * A frame, counted by its holders; its buffer is released when the last one releases it.
 */
class VideoFrame(
    val timestampNs: Long = 0,
    val buffer: VideoFrameBuffer? = null,
    val rotation: VideoRotation = VideoRotation.Rotation0
) {
    /**
     * The count lives on the frame, not on the buffer, and the buffer may be null. The SDK's frame
     * passes retain and release on to its non-null buffer.
     */
    private val references = AtomicInteger(1)

    fun retain() {
        references.incrementAndGet()
    }

    fun release() {
        if (references.decrementAndGet() == 0) buffer?.release()
    }
}

/** The pixels of a frame. */
interface VideoFrameBuffer {
    val width: Int
    val height: Int
    fun release()
}

interface VideoSink {
    fun onVideoFrameReceived(frame: VideoFrame)
}

interface VideoSource {
    val contentHint: VideoContentHint
    fun addVideoSink(sink: VideoSink)
    fun removeVideoSink(sink: VideoSink)
}

interface VideoRenderView : VideoSink

class VideoTileState(
    val tileId: Int,
    val attendeeId: String,
    var pauseState: VideoPauseState,
    val isLocalTile: Boolean
) {
    val isContent: Boolean get() = attendeeId.endsWith("#content")
}

interface VideoTileObserver {
    fun onVideoTileAdded(tileState: VideoTileState)
    fun onVideoTileRemoved(tileState: VideoTileState)
    fun onVideoTilePaused(tileState: VideoTileState)
    fun onVideoTileResumed(tileState: VideoTileState)
    fun onVideoTileSizeChanged(tileState: VideoTileState)
}
