/*
 * A top bar of four view-mode buttons highlights one selected button and reports clicks to an
 * optional Listener. currentSelected records the active view and suppresses clicks on that same
 * button. Grid and speaker clicks move the highlight themselves before notifying. Group and chat
 * clicks only notify, so the caller must call updateGroupIcon or updateChatIcon to move the
 * highlight.
 */
package cz.dorvezo.softphone.chime.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.google.android.material.button.MaterialButton

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingTopControlsBinding

class MeetingTopControls @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface Listener {
        fun onGroupClicked()
        fun onGridClicked()
        fun onSpeakerViewClicked()
        fun onChatClicked()
    }

    enum class SelectedView {
        GROUP, GRID, SPEAKER, CHAT
    }

    private val topControlsBinding =
            ChimeMeetingTopControlsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts as GRID although init highlights no button, so a grid click is ignored until another
     * view has been selected.
     */
    private var currentSelected = SelectedView.GRID

    private val meetingGroupView = topControlsBinding.groupButton
    private val meetingGridView = topControlsBinding.gridButton
    private val meetingSpeakerView = topControlsBinding.speakerViewButton
    private val meetingChatView = topControlsBinding.chatButton

    var listener: Listener? = null

    init {
        meetingGroupView.setIcon(AndroidUtil.getDrawable(R.drawable.ic_meeting_group)!!)
        meetingGridView.setIcon(AndroidUtil.getDrawable(R.drawable.ic_meeting_grid)!!)
        meetingSpeakerView.setIcon(AndroidUtil.getDrawable(R.drawable.ic_speaker_view)!!)
        meetingChatView.setIcon(AndroidUtil.getDrawable(R.drawable.ic_meeting_chat)!!)

        // All four buttons are cleared here, including their state list animators. Later updates
        // clear only the three unselected buttons.
        updateIconsBackground(selectedBtn = null, meetingGridView, meetingGroupView, meetingSpeakerView, meetingChatView)

        meetingGroupView.setOnClickListener { onGroupClicked() }
        meetingGridView.setOnClickListener { onGridClicked() }
        meetingSpeakerView.setOnClickListener { onSpeakerViewClicked() }
        meetingChatView.setOnClickListener { onChatClicked() }
    }

    /**
     * selectedBtn gets the selected tint; every button in buttons is cleared to transparent with no
     * press animation. Passing null leaves all of them unselected.
     */
    private fun updateIconsBackground(selectedBtn: MaterialButton?, vararg buttons: MaterialButton) {
        buttons.forEach {
            it.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            it.stateListAnimator = null
        }
        selectedBtn?.backgroundTintList =
                ColorStateList.valueOf(AndroidUtil.getColor(R.color.chime_meeting_top_btn_selected_color))
    }

    /**
     * Each update passes the selected button first and the other three as the list to clear, and
     * records the choice in currentSelected.
     */
    fun updateGridIcon() {
        currentSelected = SelectedView.GRID
        updateIconsBackground(meetingGridView, meetingGroupView, meetingSpeakerView, meetingChatView)
    }

    fun updateSpeakerIcon() {
        currentSelected = SelectedView.SPEAKER
        updateIconsBackground(meetingSpeakerView, meetingGroupView, meetingGridView, meetingChatView)
    }

    fun updateGroupIcon() {
        currentSelected = SelectedView.GROUP
        updateIconsBackground(meetingGroupView, meetingSpeakerView, meetingGridView, meetingChatView)
    }

    fun updateChatIcon() {
        currentSelected = SelectedView.CHAT
        updateIconsBackground(meetingChatView, meetingSpeakerView, meetingGridView, meetingGroupView)
    }

    /**
     * Changes neither currentSelected nor the highlight, so repeated clicks keep notifying the
     * listener until updateGroupIcon is called.
     */
    private fun onGroupClicked() {
        if (currentSelected != SelectedView.GROUP) {
            listener?.onGroupClicked()
        }
    }

    private fun onGridClicked() {
        if (currentSelected != SelectedView.GRID) {
            updateGridIcon()
            listener?.onGridClicked()
        }
    }

    /**
     * Public, unlike the other click handlers, so outside code can switch to speaker view and
     * notify the listener in one call. It does nothing when speaker view is already selected.
     */
    fun onSpeakerViewClicked() {
        if (currentSelected != SelectedView.SPEAKER) {
            updateSpeakerIcon()
            listener?.onSpeakerViewClicked()
        }
    }

    /**
     * As with group, the chat highlight moves only when updateChatIcon is called.
     */
    private fun onChatClicked() {
        if (currentSelected != SelectedView.CHAT) {
            listener?.onChatClicked()
        }
    }

}
