// Stand-in for the media SDK's GL rendering (the SDK can't be had): no GL here; a render view
// keeps the last frame it was given.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

interface EglCoreFactory

class DefaultEglCoreFactory : EglCoreFactory

interface EglVideoRenderView : VideoRenderView {
    fun init(eglCoreFactory: EglCoreFactory)
    fun release()
}

open class TextureRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener, EglVideoRenderView {
    var logger: Logger? = null
    var scalingType = VideoScalingType.AspectFit
    var mirror = false
    private var eglCoreFactory: EglCoreFactory? = null

    /** The last frame shown, or null. */
    var lastFrame: VideoFrame? = null
        private set

    init {
        surfaceTextureListener = this
    }

    override fun init(eglCoreFactory: EglCoreFactory) {
        this.eglCoreFactory = eglCoreFactory
    }

    override fun release() {
        eglCoreFactory = null
        lastFrame = null
    }

    /**
     * Frames are kept only between init and release and are never drawn, whereas the SDK's view
     * renders each frame onto its surface.
     */
    override fun onVideoFrameReceived(frame: VideoFrame) {
        if (eglCoreFactory != null) lastFrame = frame
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
