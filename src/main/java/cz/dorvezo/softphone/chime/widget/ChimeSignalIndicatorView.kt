/*
 * Shows either a three-bar signal meter or a paused-video layout, never both at once. Each public
 * setter stores its value and then calls updateViewState. That method rebuilds every visibility
 * from the two current fields, so the result does not depend on the order of calls.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import cz.dorvezo.gui.softphone.databinding.ChimeSignalStrengthViewLayoutBinding

class ChimeSignalIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * The initializer writes the backing field without running the setter, so no update runs
     * before the binding below exists; every later assignment redraws the view.
     */
    var signalStrength: SignalStrength = SignalStrength.High
        set(value) {
            field = value
            updateViewState()
        }

    var isVideoLowSignal: Boolean = false
        private set

    private val viewBinding = ChimeSignalStrengthViewLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Placed after the binding so updateViewState can reach its views; with the defaults High and
     * no low video signal, it starts with three bars shown.
     */
    init {
        updateViewState()
    }

    fun setLowVideoSignal(paused: Boolean) {
        isVideoLowSignal = paused
        updateViewState()
    }

    private fun updateViewState() {
        // A low video signal hides the bars whatever signalStrength holds; the stored strength
        // shows again once setLowVideoSignal(false) is called.
        if (isVideoLowSignal) {
            viewBinding.signalBarsLayout.visibility = View.GONE
            viewBinding.pausedVideoLayout.visibility = View.VISIBLE
        } else {
            viewBinding.signalBarsLayout.visibility = View.VISIBLE
            viewBinding.pausedVideoLayout.visibility = View.GONE

            // The number of bars shown is the strength plus one: None shows one bar, Low two and
            // High three, while any other value leaves the bars as they were.
            when (signalStrength) {
                SignalStrength.None -> {
                    viewBinding.strengthBar1.visibility = VISIBLE
                    viewBinding.strengthBar2.visibility = INVISIBLE
                    viewBinding.strengthBar3.visibility = INVISIBLE
                }

                SignalStrength.Low -> {
                    viewBinding.strengthBar1.visibility = VISIBLE
                    viewBinding.strengthBar2.visibility = VISIBLE
                    viewBinding.strengthBar3.visibility = INVISIBLE
                }

                SignalStrength.High -> {
                    viewBinding.strengthBar1.visibility = VISIBLE
                    viewBinding.strengthBar2.visibility = VISIBLE
                    viewBinding.strengthBar3.visibility = VISIBLE
                }

                else -> { /* nop */ }
            }
        }
    }
}
