/*
 * Texture-backed render view that tracks whether it has been initialized, can draw one frame later
 * on the main thread as a placeholder, and passes its layout and surface-texture events on to
 * registered listeners. Live frames and placeholder frames go through one lock: a live frame is
 * dropped while the lock is held, but a placeholder waits for it. release clears the listeners, so
 * a listener must register again after a later init.
 */
package cz.dorvezo.softphone.chime.data

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.TextureRenderView
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Class to implement TextureRenderView for the VideoStreamView.
 */
class VideoStreamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureRenderView(context, attrs, defStyle) {

    /**
     * Lets owners skip a second init, or skip releasing a view that is not active.
     */
    private var isActive = false
    @Volatile
    private var lock = ReentrantLock()
    private val listeners: MutableSet<SurfaceTextureListener> = mutableSetOf()
    private val mainDispatcher = CoroutineScope(Dispatchers.Main)

    override fun init(eglCoreFactory: EglCoreFactory) {
        isActive = true
        super.init(eglCoreFactory)
    }

    override fun release() {
        isActive = false
        listeners.clear()
        super.release()
    }

    fun isActive(): Boolean = isActive

    /**
     * The frame is retained before the coroutine launches because drawing happens later on the
     * main thread. It is released once drawing has finished or failed, so each retain is matched
     * by one release.
     */
    fun showPlaceHolderFrame(frame: VideoFrame) {
        frame.retain()
        mainDispatcher.launch {
            // Waits for the lock instead of dropping the frame, unlike onVideoFrameReceived.
            lock.withLock {
                try {
                    super.onVideoFrameReceived(frame)
                } catch (_: Exception) {
                }
                frame.release()
            }
        }
    }

    /**
     * Skips a frame while another draw holds the lock instead of queuing behind it.
     */
    override fun onVideoFrameReceived(frame: VideoFrame) {
        if (lock.isLocked) {
            return
        }
        lock.withLock {
            try {
                super.onVideoFrameReceived(frame)
            } catch (_: Exception) {
            }
        }
    }

    fun addOnSurfaceTextureListener(listener: SurfaceTextureListener): Boolean {
        return listeners.add(listener)
    }

    fun removeOnSurfaceTextureListener(listener: SurfaceTextureListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Listeners get the current surfaceTexture, which may still be null before the surface exists.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        listeners.forEach {
            it.onSurfaceTextureLaidOut(this, surfaceTexture)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        super.onSurfaceTextureAvailable(surface, width, height)
        listeners.forEach {
            it.onSurfaceTextureAvailable(this, surface)
        }
    }

    /**
     * Listeners are told before super handles the destruction.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        listeners.forEach {
            it.onSurfaceTextureDestroyed(this, surface)
        }
        return super.onSurfaceTextureDestroyed(surface)
    }

    /**
     * Each callback passes the view, so one listener can serve several views.
     */
    interface SurfaceTextureListener {
        fun onSurfaceTextureAvailable(view: VideoStreamView, surface: SurfaceTexture)

        fun onSurfaceTextureLaidOut(view: VideoStreamView, surface: SurfaceTexture?)

        fun onSurfaceTextureDestroyed(view: VideoStreamView, surface: SurfaceTexture)
    }
}
