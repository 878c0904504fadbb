/*
 * Shows a dialog listing two groups of calendar events passed in the fragment arguments as
 * parcelable arrays. onCreateDialog turns each array into text for its own section of the inflated
 * layout, hiding a section whose array is empty, and wires the buttons to the parent found through
 * ClientFragment. Confirm notifies the parent and then dismisses, review only notifies, and cancel
 * only dismisses.
 */
package cz.dorvezo.softphone.chime.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingScheduleConflictsDialogBinding
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.utils.getStringDateClient

class ChimeScheduleConflictsDialog : DialogFragment(),
    ClientFragment<ChimeScheduleConflictsDialog.DialogInterface> {

    override fun getParentInterface(): DialogInterface? = getParentInterface(DialogInterface::class.java, this)

    companion object {
        const val TAG = "ChimeScheduleConflictsDialog"
        // Both argument keys must hold ChimeCalendarEvent arrays, because onCreateDialog casts
        // them to non-null arrays.
        const val CONFLICT_EVENTS = "conflict_events"
        const val CLOSE_TOGETHER_EVENTS = "close_together_events"
    }

    // Maximum number of events listed before the list is cut off with "..."
    private val displayLimit = 3

    interface DialogInterface {
        fun onConfirmClicked()
        fun onReviewConflictsClicked()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument makes this cast fail, so callers must always supply both arrays, even
        // when one is empty.
        val conflictEvents = arguments?.getParcelableArray(CONFLICT_EVENTS) as Array<ChimeCalendarEvent>
        val closeTogetherEvents = arguments?.getParcelableArray(CLOSE_TOGETHER_EVENTS) as Array<ChimeCalendarEvent>
        if (conflictEvents.isEmpty() && closeTogetherEvents.isEmpty()) {
            dismiss()
        }

        val binding = ChimeMeetingScheduleConflictsDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val conflictsContentString = conflictEvents.getContentString()
        val closeTogetherContentString = closeTogetherEvents.getContentString()
        // The string is empty only when the array is empty, since every event adds at least its
        // separator and title text.
        if (conflictsContentString.isNotEmpty()) {
            binding.meetingScheduleConflictsOverlapContent.text = conflictsContentString
        } else {
            binding.meetingScheduleConflictsOverlapLayout.visibility = View.GONE
        }
        if (closeTogetherContentString.isNotEmpty()) {
            binding.meetingScheduleConflictsCloseContent.text = closeTogetherContentString
        } else {
            binding.meetingScheduleConflictsCloseLayout.visibility = View.GONE
        }

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            getParentInterface()?.onConfirmClicked()
            dismiss()
        }
        // Review leaves the dialog open, so the parent decides whether and when to close it.
        binding.reviewButton.setOnClickListener {
            getParentInterface()?.onReviewConflictsClicked()
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(binding.root)
        // The transparent window background lets the layout's own background and shape show
        // instead of the default dialog frame.
        return builder.create().apply { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
    }

    /**
     * Five events give three "title : start - end" lines and then a fourth line "..."; four events
     * also end with "...", though only one is hidden.
     */
    private fun Array<ChimeCalendarEvent>.getContentString(): String {
        val content = StringBuilder()
        for ((index, event) in this.withIndex()) {
            // A newline goes before every entry but the first, including the "..." marker.
            if (content.isNotEmpty()) {
                content.append("\n")
            }
            if (index == displayLimit) {
                content.append("...")
                break
            }
            val formattedStartDate =
                getStringDateClient(event.eventStartDate, "HH:mm")
            val formattedEndDate =
                getStringDateClient(event.eventEndDate, "HH:mm")
            content.append("${event.title} : $formattedStartDate - $formattedEndDate")
        }
        return content.toString()
    }
}
