/*
 * A bottom bar of meeting controls inflates its buttons into itself, sets their default icons and
 * forwards each press to an optional Listener. A press does nothing when no listener is set.
 * Callers push meeting state back in through the update methods, which swap icons and background
 * tints. Recording state can also pulse: one shared ValueAnimator interpolates between two colours
 * and hands each frame to a callback. That callback tints either the record button background or
 * the first layer of the recording indicator, and stopRecordingAnimation must run before a new
 * pulse can start.
 */
package cz.dorvezo.softphone.chime.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.graphics.drawable.DrawableCompat

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingBottomControlsBinding

class MeetingBottomControls @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface Listener {
        fun onMicClicked()
        fun onVideoClicked()
        fun onVideoLongClicked()
        fun onEndMeetingClicked()
        fun onScreenShareClicked()
        fun onRecordMeetingClicked()
        fun onMoreClicked(anchor: View)
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * when this field initialises, before the init block runs.
     */
    private val bottomControlsBinding =
            ChimeMeetingBottomControlsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Non-null exactly while a pulse runs: startRecordingAnimation creates it only when it is
     * null, and stopRecordingAnimation ends and clears it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Kept as a field so the animation callback retints layer 0 of the same drawable instance that
     * is shown as the record button icon.
     */
    var recordingIndicator: LayerDrawable? = AndroidUtil.getDrawable(R.drawable.ic_record_meeting_indicator) as LayerDrawable

    var listener: Listener? = null

    /**
     * The initial icons show an unmuted mic, video off and recording disabled until callers report
     * the real state.
     */
    init {
        bottomControlsBinding.micButton.setIcon(AndroidUtil.getDrawable(R.drawable.ic_mic_unmute_chime))
        bottomControlsBinding.videoButton.setIcon(AndroidUtil.getDrawable(R.drawable.ic_video_off_chime))
        bottomControlsBinding.recordButton.setIcon(AndroidUtil.getDrawable(R.drawable.ic_record_meeting_disabled))
        bottomControlsBinding.moreButton.setIcon(AndroidUtil.getDrawable(R.drawable.ic_meeting_more))
        bottomControlsBinding.endMeetingButton.setImageDrawable(AndroidUtil.getDrawable(R.drawable.ic_end_meeting))
        bottomControlsBinding.endMeetingButton.backgroundTintList =
                ColorStateList.valueOf(AndroidUtil.getColor(R.color.chime_end_meeting_bg_color))

        bottomControlsBinding.micButton.setOnClickListener { onMicClicked() }
        bottomControlsBinding.videoButton.setOnClickListener { onVideoClicked() }
        // Returning true consumes the long press, so onVideoClicked is not also called for it.
        bottomControlsBinding.videoButton.setOnLongClickListener {
            onVideoLongClicked()
            true
        }
        bottomControlsBinding.endMeetingButton.setOnClickListener { onEndMeetingClicked() }
        bottomControlsBinding.recordButton.setOnClickListener { onRecordMeetingClicked() }
        bottomControlsBinding.moreButton.setOnClickListener { v -> onMoreClicked(v) }
    }

    private fun onMicClicked() {
        listener?.onMicClicked()
    }

    private fun onVideoClicked() {
        listener?.onVideoClicked()
    }

    private fun onVideoLongClicked() {
        listener?.onVideoLongClicked()
    }

    private fun onEndMeetingClicked() {
        listener?.onEndMeetingClicked()
    }

    private fun onRecordMeetingClicked() {
        listener?.onRecordMeetingClicked()
    }

    private fun onMoreClicked(v: View) {
        listener?.onMoreClicked(v)
    }

    fun updateMicIcon(muted: Boolean) {
        val iconRes = if (muted)
            R.drawable.ic_mic_muted_chime
        else
            R.drawable.ic_mic_unmute_chime
        bottomControlsBinding.micButton.setIcon(AndroidUtil.getDrawable(iconRes))
    }

    fun updateVideoIcon(videoStarted: Boolean) {
        val iconRes = if (videoStarted)
            R.drawable.ic_video_on_chime
        else
            R.drawable.ic_video_off_chime

        bottomControlsBinding.videoButton.setIcon(AndroidUtil.getDrawable(iconRes))
    }

    /**
     * Any running pulse is stopped first, then the button gets the enabled or disabled icon over a
     * transparent background.
     */
    fun updateRecordingStateEnabled(enabled: Boolean) {
        stopRecordingAnimation()
        bottomControlsBinding.recordButton.isEnabled = enabled
        val iconRes = if (enabled)
            R.drawable.ic_record_meeting_enabled
        else
            R.drawable.ic_record_meeting_disabled
        bottomControlsBinding.recordButton.setIcon(AndroidUtil.getDrawable(iconRes))
        updateRecordingButtonBg(Color.TRANSPARENT)
    }

    /**
     * When this user started recording, the button shows the record icon over the pressed colour.
     * With startAnimation, that colour pulses to transparent and back, and the button stays
     * disabled until a later update re-enables it. Otherwise the button is disabled and the
     * indicator's first layer pulses between the two indicator colours.
     */
    fun updateRecordingStartedByMe(startedByMe: Boolean, startAnimation: Boolean) {
        // Overwritten just below on the startedByMe branch, and left false on the other branch.
        bottomControlsBinding.recordButton.isEnabled = startedByMe
        if (startedByMe) {
            bottomControlsBinding.recordButton.isEnabled = !startAnimation
            stopRecordingAnimation()
            bottomControlsBinding.recordButton.setIcon(AndroidUtil.getDrawable(R.drawable.ic_record_meeting))
            if (startAnimation) {
                startRecordingAnimation(
                        AndroidUtil.getColor(R.color.chime_meeting_recording_pressed_bg_color),
                        Color.TRANSPARENT,
                        duration = 500,
                        callback = { color -> updateRecordingButtonBg(color) }
                )
            } else {
                updateRecordingButtonBg(AndroidUtil.getColor(R.color.chime_meeting_recording_pressed_bg_color))
            }
        } else if (!startedByMe) {
            bottomControlsBinding.recordButton.setIcon(recordingIndicator)
            // startRecordingAnimation ignores this call while another animator is active, so the
            // indicator pulses only if none is running.
            startRecordingAnimation(
                    AndroidUtil.getColor(R.color.chime_meeting_recording_indicator_color),
                    AndroidUtil.getColor(R.color.chime_meeting_recording_indicator_light_color),
                    1000,
                    callback = { color ->
                        recordingIndicator?.let {
                            DrawableCompat.setTint(
                                    it.getDrawable(0),
                                    color
                            )
                        }
                    })
            updateRecordingButtonBg(Color.TRANSPARENT)
        }
    }

    /**
     * Removing the state list animator stops press-state animations from being applied over the
     * tint set here.
     */
    private fun updateRecordingButtonBg(bgColor: Int) {
        bottomControlsBinding.recordButton.backgroundTintList = ColorStateList.valueOf(bgColor)
        bottomControlsBinding.recordButton.stateListAnimator = null
    }

    /**
     * With REVERSE and INFINITE, a duration of 500 runs color1 to color2 in 500 ms and back in 500
     * ms, one full cycle per second, until ended.
     */
    private fun startRecordingAnimation(
            color1: Int = Color.TRANSPARENT,
            color2: Int,
            duration: Long,
            callback: (Int) -> Unit
    ) {
        // While an animator exists, the call is ignored, including its new colours, duration and
        // callback.
        if (animator == null) {
            animator = ValueAnimator().apply {
                setIntValues(color1, color2)
                setEvaluator(ArgbEvaluator())
                addUpdateListener { valueAnimator ->
                    callback(valueAnimator.animatedValue as Int)
                }
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                this.duration = duration
            }
            animator?.start()
        }
    }

    /**
     * end() can deliver one last update to the callback, so the background is reset to transparent
     * afterwards. The indicator tint keeps whatever that last update set.
     */
    private fun stopRecordingAnimation() {
        animator?.apply {
            end()
            // The field is cleared while apply still holds the old instance, so the next start
            // builds a fresh animator.
            animator = null
            bottomControlsBinding.recordButton.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            bottomControlsBinding.recordButton.stateListAnimator = null
        }
    }
}
