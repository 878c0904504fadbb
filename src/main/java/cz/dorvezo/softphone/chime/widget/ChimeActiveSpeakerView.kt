/*
 * Shows one of three meeting displays: the active speaker's video panel, an external floating
 * speaker view, or shared screen content. Each public show method first clears the other two
 * through the private update methods and then fills the one requested. updateVideo either binds a
 * tile to a stream view or hides the view and removes it from the MeetingViewBinder. The binder is
 * passed in on every call instead of being stored, and the has* queries read the current
 * visibility of the stream views.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.TransitionManager

import cz.dorvezo.gui.softphone.databinding.ChimeActiveSpeakerViewLayoutBinding
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.VideoCollectionTile
import cz.dorvezo.softphone.chime.data.VideoStreamView

class ChimeActiveSpeakerView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    private val viewBinding = ChimeActiveSpeakerViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until setFloatingSpeakerView is called, and all floating updates do nothing while
     * it is null.
     */
    private var floatingSpeakerView: ChimeFloatingSpeakerView? = null

    /**
     * Clears the old floating view first, unbinding its video, so the old view is not left bound
     * after it is replaced.
     */
    fun setFloatingSpeakerView(view: ChimeFloatingSpeakerView, videoViewBinder: MeetingViewBinder) {
        updateFloatingActiveSpeaker(null, videoViewBinder)
        this.floatingSpeakerView = view
    }

    fun showActiveSpeaker(activeSpeaker: RosterAttendee, videoViewBinder: MeetingViewBinder) {
        updateFloatingActiveSpeaker(null, videoViewBinder)
        updateActiveContent(null, videoViewBinder)

        updateAttendeeActiveSpeaker(activeSpeaker, videoViewBinder)
    }

    fun showFloatingActiveSpeaker(activeSpeaker: RosterAttendee, videoViewBinder: MeetingViewBinder) {
        updateActiveContent(null, videoViewBinder)
        updateAttendeeActiveSpeaker(null, videoViewBinder)

        updateFloatingActiveSpeaker(activeSpeaker, videoViewBinder)
    }

    fun showScreenSharing(videoTile: VideoCollectionTile?, videoViewBinder: MeetingViewBinder) {
        updateAttendeeActiveSpeaker(null, videoViewBinder)
        updateFloatingActiveSpeaker(null, videoViewBinder)

        updateActiveContent(videoTile, videoViewBinder)
    }

    /**
     * Hides all three displays and releases every bound stream view from the binder.
     */
    fun clearView(videoViewBinder: MeetingViewBinder) {
        updateAttendeeActiveSpeaker(null, videoViewBinder)
        updateFloatingActiveSpeaker(null, videoViewBinder)
        updateActiveContent(null, videoViewBinder)
    }

    /**
     * Visibility mirrors binding because updateVideo shows a stream view only when a tile is bound
     * to it.
     */
    fun hasActiveSpeakerVideo(): Boolean = viewBinding.activeSpeakerVideoAttendeeView.isVisible

    fun hasFloatingSpeakerVideo() = floatingSpeakerView?.videoView?.isVisible == true

    fun hasScreenSharingVideo() = viewBinding.activeSpeakerVideoContentView.isVisible

    private fun updateAttendeeActiveSpeaker(activeSpeaker: RosterAttendee?, videoViewBinder: MeetingViewBinder) {
        if (activeSpeaker != null) {
            val speakerId = activeSpeaker.attendeeId
            val speakerName = activeSpeaker.attendeeName
            viewBinding.speakerNameAttendeeView.text = speakerName
            viewBinding.activeSpeakerAttendeeView.visibility = View.VISIBLE

            // If no video is found, updateVideo hides only the stream view, so the speaker's name
            // panel stays visible.
            val video = videoViewBinder.findActiveVideo(speakerId, MeetingViewBinder.VideoPriority.ATTENDEE)

            updateVideo(video, videoViewBinder, viewBinding.activeSpeakerVideoAttendeeView)
        } else {
            updateVideo(null, videoViewBinder, viewBinding.activeSpeakerVideoAttendeeView)
            viewBinding.activeSpeakerAttendeeView.visibility = View.GONE
        }
    }

    private fun updateFloatingActiveSpeaker(activeSpeaker: RosterAttendee?, videoViewBinder: MeetingViewBinder) {
        val speakerView = floatingSpeakerView
                ?: return //Do nothing if not set

        //Animate display of floating speaker view
        val fade = Fade().apply {
            duration = 250
        }
        // Fades the visibility changes below over 250 ms. Any exception is swallowed, and the
        // changes then apply without animation.
        try {
            TransitionManager.beginDelayedTransition(speakerView, fade)
        } catch (e: Exception) {
        }
        if (activeSpeaker != null) {
            val speakerId = activeSpeaker.attendeeId
            val speakerName = activeSpeaker.attendeeName

            // The speaker name is always shown, the video only when it is available.
            val video = videoViewBinder.findActiveVideo(speakerId)

            speakerView.setSpeakerName(speakerName)
            speakerView.visibility = View.VISIBLE
            speakerView.showVideoView(video != null)
            updateVideo(video, videoViewBinder, speakerView.videoView)
        } else {
            updateVideo(null, videoViewBinder, speakerView.videoView)
            speakerView.showVideoView(false)
            speakerView.visibility = View.GONE
        }
    }

    private fun updateActiveContent(videoTile: VideoCollectionTile?, videoViewBinder: MeetingViewBinder) {
        // A tile that is not content is treated like null and hides the content panel.
        if (videoTile != null && videoTile.isContent) {
            viewBinding.activeSpeakerContentView.visibility = View.VISIBLE
            updateVideo(videoTile, videoViewBinder, viewBinding.activeSpeakerVideoContentView)
        } else {
            updateVideo(null, videoViewBinder, viewBinding.activeSpeakerVideoContentView)
            viewBinding.activeSpeakerContentView.visibility = View.GONE
        }
    }

    private fun updateVideo(video: VideoCollectionTile?, videoViewBinder: MeetingViewBinder, videoView: VideoStreamView) {
        if (video != null) {
            videoViewBinder.bindView(videoView, video)
            videoView.visibility = View.VISIBLE
        } else {
            // Hides the view before asking the binder to remove it; true is passed on every
            // removal in this class.
            videoView.visibility = View.GONE
            videoViewBinder.removeView(videoView, true)
        }
    }
}
