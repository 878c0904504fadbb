// Stand-in for the media SDK's video types (the SDK can't be had): frames, sources and sinks,
// and the tiles a session shows.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import java.util.concurrent.atomic.AtomicInteger

enum class VideoContentHint { None, Motion, Detail, Text }

enum class VideoScalingType { AspectFill, AspectFit }

enum class VideoPauseState { Unpaused, PausedByUserRequest, PausedForPoorConnection }

/**
 * A frame, counted by its holders; it is freed when the last one releases it.
 */
class VideoFrame {
    private val references = AtomicInteger(1)

    fun retain() {
        references.incrementAndGet()
    }

    fun release() {
        references.decrementAndGet()
    }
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
