/*
 * Fans each received video frame out to a set of attached sinks and keeps the latest frame
 * retained so a new sink can show it at once. init hands the EGL factory to every attached sink,
 * and release frees the held frame and every sink. addVideoSink initializes a late sink, shows it
 * the held frame and, for a VideoStreamView, registers for surface callbacks that show that frame
 * again. Frame delivery and changes to the sink set share one lock.
 */
package cz.dorvezo.softphone.chime.data

import android.graphics.SurfaceTexture
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoContentHint
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglVideoRenderView
import cz.dorvezo.ali.Log
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Broadcasts the received video frames to all attached video sinks.
 */
class VideoStreamBroadcaster(
    override val contentHint: VideoContentHint = VideoContentHint.None
) : VideoSource, EglVideoRenderView, VideoStreamView.SurfaceTextureListener {
    val LOG = Log(VideoStreamBroadcaster::class.java)

    var isActive: Boolean = false
        private set
    /**
     * Null until init. While it is null, added sinks are stored but not initialized, and init
     * later initializes all of them.
     */
    private var eglCoreFactory: EglCoreFactory? = null
    @Volatile
    private var videoRenderViews: MutableSet<VideoSink> = mutableSetOf()
    @Volatile
    private var currentFrame: VideoFrame? = null
    @Volatile
    private var lock = ReentrantLock()

    override fun init(eglCoreFactory: EglCoreFactory) {
        isActive = true
        this.eglCoreFactory = eglCoreFactory
        videoRenderViews.forEach {
            initVideoSink(it)
        }
    }

    override fun release() {
        isActive = false
        releaseCurrentFrame()
        releaseViews()
    }

    fun releaseViews() {
        videoRenderViews.forEach {
            releaseVideoSink(it)
        }
        videoRenderViews.clear()
    }

    /**
     * A frame that arrives while any thread holds the lock is dropped instead of waiting, so
     * delivery never blocks behind a sink being added or removed. An exception raised while
     * storing or fanning out the frame is caught and ends delivery of that frame.
     */
    override fun onVideoFrameReceived(frame: VideoFrame) {
        if (lock.isLocked) {
            return
        }
        lock.withLock {
            try {
                // Keeps this frame as the one shown to sinks added later.
                retainCurrentFrame(frame)
                videoRenderViews.forEach {
                    it.onVideoFrameReceived(frame)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Adding a sink twice does nothing. A new sink is initialized, given the held frame, and
     * registered for surface callbacks so the frame is shown again once its surface is ready.
     */
    override fun addVideoSink(sink: VideoSink) {
        lock.withLock {
            if (!videoRenderViews.contains(sink)) {
                videoRenderViews.add(sink)
                initVideoSink(sink)
                displayCurrentFrame(sink)
                if (sink is VideoStreamView) {
                    sink.addOnSurfaceTextureListener(this)
                }
            }
        }
    }

    override fun removeVideoSink(sink: VideoSink) {
        lock.withLock {
            videoRenderViews.remove(sink)
            if (sink is VideoStreamView) {
                sink.removeOnSurfaceTextureListener(this)
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate or change it without touching the attached set.
     */
    fun getVideoViews(): MutableSet<VideoSink> = videoRenderViews.toMutableSet()

    /**
     * The VideoStreamView branch comes first so its isActive check stops a view from being
     * initialized twice. Other EGL views are initialized on every call.
     */
    private fun initVideoSink(sink: VideoSink) {
        when (sink) {
            is VideoStreamView -> {
                eglCoreFactory?.let { eglCoreFactory ->
                    if (!sink.isActive()) {
                        sink.init(eglCoreFactory)
                    }
                }
            }
            is EglVideoRenderView -> {
                eglCoreFactory?.let { eglCoreFactory ->
                    sink.init(eglCoreFactory)
                }
            }
            else -> {
                LOG.error("can't init video sink as it's wrong type")
            }
        }
    }

    /**
     * Mirrors initVideoSink: a VideoStreamView is released only while it is active.
     */
    private fun releaseVideoSink(sink: VideoSink) {
        when (sink) {
            is VideoStreamView -> {
                if (sink.isActive()) {
                    sink.release()
                }
            }
            is EglVideoRenderView -> {
                sink.release()
            }
            else -> {
                LOG.error("can't release video sink as it's wrong type")
            }
        }
    }

    /**
     * Releases the previous frame before retaining the new one, so at most one frame stays
     * retained. The retain keeps the frame valid after the producer releases it.
     */
    private fun retainCurrentFrame(videoFrame: VideoFrame) {
        releaseCurrentFrame()
        videoFrame.retain()
        currentFrame = videoFrame
    }

    private fun releaseCurrentFrame() {
        // The lock is reentrant, so this also works when retainCurrentFrame calls it inside
        // onVideoFrameReceived, which already holds the lock.
        lock.withLock {
            currentFrame?.release()
            currentFrame = null
        }
    }

    private fun displayCurrentFrame(videoSink: VideoSink) {
        lock.withLock {
            // A sink removed before a surface callback arrives gets no frame.
            if (!videoRenderViews.contains(videoSink)) {
                return@withLock
            }
            // Only a VideoStreamView can show a placeholder. Other sinks wait for the next live
            // frame.
            if (videoSink is VideoStreamView) {
                currentFrame ?: return
                videoSink.showPlaceHolderFrame(currentFrame!!)
            }
        }
    }

    /**
     * Layout and surface availability both show the held frame again, so a view whose surface
     * appears after the last frame still shows that frame.
     */
    override fun onSurfaceTextureLaidOut(view: VideoStreamView, surface: SurfaceTexture?) {
        displayCurrentFrame(view)
    }

    override fun onSurfaceTextureAvailable(view: VideoStreamView, surface: SurfaceTexture) {
        displayCurrentFrame(view)
    }

    override fun onSurfaceTextureDestroyed(view: VideoStreamView, surface: SurfaceTexture) {
    }
}
