// Stand-in for the media SDK's RGBA frame buffer (the SDK can't be had): the pixels, 4 bytes each,
// rows stride bytes apart; releaseCallback runs when the frame is released.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.buffer

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrameBuffer
import java.nio.ByteBuffer

class VideoFrameRGBABuffer(
    override val width: Int,
    override val height: Int,
    val data: ByteBuffer,
    val stride: Int,
    private val releaseCallback: Runnable
) : VideoFrameBuffer {
    /**
     * Each call runs releaseCallback; the SDK's buffer counts retains first.
     */
    override fun release() = releaseCallback.run()
}
