/*
 * Drives a meeting-scheduling screen. The user picks a room, which is delegated to listeners, and
 * a start and end date-time through a picker that writes formatted text into the fields. Each
 * field change revalidates the form: a reversed range is swapped, and Next is enabled only once
 * both dates and a room are set. selectedData rebuilds typed values from the field texts. The host
 * calls setRoomSelected, showConflicts or showSuccess in response.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingScheduleBinding
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.fragment.ChimeScheduleConflictsDialog
import cz.dorvezo.softphone.chime.fragment.DateTimePicker
import cz.dorvezo.softphone.chime.utils.getParsedDateClient
import cz.dorvezo.softphone.chime.utils.getStringDateClient
import cz.dorvezo.softphone.chime.widget.ChimeEditText

class ChimeMeetingScheduleFragmentViewMvxImpl(
    inflater: LayoutInflater, container: ViewGroup?,
    private val fragmentManager: FragmentManager
) : BaseObservableViewMvx<ChimeMeetingScheduleFragmentViewMvx.Listener>(),
    ChimeMeetingScheduleFragmentViewMvx,
    ChimeEditText.Listener {

    /**
     * Inflated without attaching to the container; init hands its root to setRootView.
     */
    private val chimeMeetingScheduleBinding = ChimeMeetingScheduleBinding.inflate(inflater, container, false)

    private var dateTimePicker: DateTimePicker? = null
    /**
     * Set only by setRoomSelected; both selectedData and the Next button depend on it being
     * non-null.
     */
    private var selectedRoom: ChimeMeetingRoom? = null

    /**
     * Returns null until a room is chosen and both date fields hold text; the texts are parsed
     * back with DATE_FORMAT, so they must be exactly what the picker wrote.
     */
    override val selectedData: ChimeMeetingScheduleFragmentViewMvx.SelectedData? get() {
        val startDate = chimeMeetingScheduleBinding.eventStartDateView.getText()
        val endDate = chimeMeetingScheduleBinding.eventEndDateView.getText()
        selectedRoom?.let {
            if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                return ChimeMeetingScheduleFragmentViewMvx.SelectedData(
                    it,
                    getParsedDateClient(startDate, DATE_FORMAT),
                    getParsedDateClient(endDate, DATE_FORMAT)
                )
            }
        }

        return null
    }

    /**
     * Matches the clicked field against the three bound fields; date fields open the picker and
     * store its result as formatted text.
     */
    override fun onTextClicked(editText: ChimeEditText) {
        if (editText == chimeMeetingScheduleBinding.meetingRoomSelectView) {
            listeners.forEach { it.onSelectRoomsClicked() }
        } else if (editText == chimeMeetingScheduleBinding.eventStartDateView) {
            dateTimePicker?.showPickDateAndTime {
                chimeMeetingScheduleBinding.eventStartDateView.setText(getStringDateClient(it, DATE_FORMAT))
            }
        } else if (editText == chimeMeetingScheduleBinding.eventEndDateView) {
            dateTimePicker?.showPickDateAndTime {
                chimeMeetingScheduleBinding.eventEndDateView.setText(getStringDateClient(it, DATE_FORMAT))
            }
        }
    }

    override fun onChange(editText: ChimeEditText, text: String) {
        validateFields()
    }

    /**
     * With start 14:00 and end 09:00 on the same day, the texts are swapped so start reads 09:00
     * and end 14:00.
     */
    private fun validateFields() {
        val room = chimeMeetingScheduleBinding.meetingRoomSelectView.getText()
        val startTime = chimeMeetingScheduleBinding.eventStartDateView.getText()
        val endTime = chimeMeetingScheduleBinding.eventEndDateView.getText()
        var enableNext = false
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            val startTimeDate = getParsedDateClient(startTime, DATE_FORMAT)
            val endTimeDate = getParsedDateClient(endTime, DATE_FORMAT)
            // Swap the dates so that the start never lies after the end
            if (startTimeDate.after(endTimeDate)) {
                chimeMeetingScheduleBinding.eventStartDateView.setText(endTime)
                chimeMeetingScheduleBinding.eventEndDateView.setText(startTime)
            }
            // Reached only when both dates are filled, so an empty date keeps Next disabled even
            // with a room chosen.
            enableNext = room.isNotEmpty() && selectedRoom != null
        }
        enableNextButton(enableNext)
    }

    private fun enableNextButton(enableNext: Boolean) {
        chimeMeetingScheduleBinding.nextButton.apply {
            isEnabled = enableNext
            // A disabled button is dimmed to 30% opacity.
            alpha = if (enableNext) 1f else 0.3f
        }
    }

    override fun setRoomSelected(room: ChimeMeetingRoom) {
        selectedRoom = room
        val name = room.name
        chimeMeetingScheduleBinding.meetingRoomSelectView.setText(
            if (name.isNullOrEmpty()) room.id.toString() else name)
    }

    override fun showConflicts(
        conflictEvents: List<ChimeCalendarEvent>,
        closeTogetherEvents: List<ChimeCalendarEvent>
    ) {
        val dialogFragment = ChimeScheduleConflictsDialog()
        // The conflicts dialog receives both event lists as parcelable arrays under these two
        // keys.
        val bundle = Bundle().apply {
            putParcelableArray("conflict_events", conflictEvents.toTypedArray())
            putParcelableArray("close_together_events", closeTogetherEvents.toTypedArray())
        }
        dialogFragment.arguments = bundle
        dialogFragment.show(fragmentManager, "ChimeScheduleConflictsDialog")
    }

    override fun showSuccess() {
        // Replaces the form with the completion layout; nothing here switches it back.
        chimeMeetingScheduleBinding.chimeScheduleMeetingScheduleLayout.visibility = View.GONE
        chimeMeetingScheduleBinding.chimeScheduleMeetingCompleteLayout.visibility = View.VISIBLE
    }

    init {
        setRootView(chimeMeetingScheduleBinding.root)
        // Must follow setRootView, because the picker is built from rootView's context.
        dateTimePicker = DateTimePicker(rootView.context)
        chimeMeetingScheduleBinding.meetingRoomSelectView.setListener(this)
        chimeMeetingScheduleBinding.eventStartDateView.setListener(this)
        chimeMeetingScheduleBinding.eventEndDateView.setListener(this)
        chimeMeetingScheduleBinding.cancelButton.setOnClickListener {
            listeners.forEach { it.onCancelClicked() }
        }
        // Confirm notifies listeners with onCancelClicked, the same callback as Cancel.
        chimeMeetingScheduleBinding.confirmButton.setOnClickListener {
            listeners.forEach { it.onCancelClicked() }
        }
        chimeMeetingScheduleBinding.reviewButton.setOnClickListener {
            listeners.forEach { it.onShowEventInCalendarClicked() }
        }
        chimeMeetingScheduleBinding.nextButton.setOnClickListener {
            listeners.forEach { it.onNextClicked() }
        }
        // Next starts disabled until validateFields enables it.
        enableNextButton(false)
    }

    private companion object {
        /**
         * Used both to format picked dates and to parse field text, so changing it affects display
         * and parsing together.
         */
        const val DATE_FORMAT = "MMMM dd, yyyy / HH:mm"
    }
}
