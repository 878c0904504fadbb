/*
 * A floating speaker tile that inflates its layout into itself and lets callers resize it, set the
 * speaker's name, show or hide the name and video, and reach the video view. All state lives in
 * the view binding.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cz.dorvezo.gui.softphone.databinding.ChimeFloatingSpeakerViewLayoutBinding
import cz.dorvezo.softphone.chime.data.VideoStreamView

class ChimeFloatingSpeakerView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private val viewBinding = ChimeFloatingSpeakerViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    fun setViewSize(size: Size) {
        with(viewBinding.floatingSpeakerRoot) {
            // The root's existing layout params are edited in place, then assigned back, because
            // the reassignment is what makes Android request a new layout.
            val params = layoutParams.apply {
                this.width = size.width
                this.height = size.height
            }
            layoutParams = params
        }
    }

    val videoView: VideoStreamView get() {
        return viewBinding.floatingSpeakerVideoView
    }

    fun setSpeakerName(name: String) {
        viewBinding.floatingSpeakerNameView.text = name
    }

    fun showVideoView(show: Boolean) {
        // The shadow is always toggled together with the video view.
        viewBinding.floatingSpeakerVideoView.isVisible = show
        viewBinding.floatingSpeakerVideoShadow.isVisible = show
    }

    fun showNameView(show: Boolean) {
        viewBinding.floatingSpeakerNameView.isVisible = show
    }
}
