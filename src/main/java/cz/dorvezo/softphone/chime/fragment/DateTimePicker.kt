package cz.dorvezo.softphone.chime.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.DatePicker
import android.widget.TimePicker
import java.util.Calendar
import java.util.Date

/**
 * Pick a date or a time using [DatePickerDialog] and [TimePickerDialog].
 */
class DateTimePicker(private val context: Context) : DatePickerDialog.OnDateSetListener,
TimePickerDialog.OnTimeSetListener {

    /**
     * Non-null while a picker flow is active; the show methods ignore new requests until a dismiss
     * clears it.
     */
    private var callback: ((Date) -> Unit)? = null
    private var pickDateTime = false
    private var selection: Date? = null

    /**
     * Shows two pickers. The first one is the date picker, and the second one is the time picker.
     * Each picker should have a positive button confirming the choice and a negative one
     * canceling the entire dialog.
     *
     * @param callback the function that takes a Date argument and gets invoked when the user presses the positive
     * button in the time picker
     */
    fun showPickDateAndTime(callback: (Date) -> Unit) {
        // A second request while a dialog is open is dropped, so the first caller's callback is
        // never replaced.
        if (this.callback != null) {
            return
        }
        this.callback = callback

        selection = null
        pickDateTime = true
        createDateDialog().show()
    }

    /**
     * Shows date picker with a dialog.
     *
     * @param callback the function that takes a Date argument and gets invoked when the user presses the positive
     * button in the date picker
     */
    fun showPickDate(callback: (Date) -> Unit) {
        if (this.callback != null) {
            return
        }
        this.callback = callback

        selection = null
        pickDateTime = false
        createDateDialog().show()
    }

    /**
     * Shows time picker with a dialog.
     *
     * @param callback the function that takes a Date argument and gets invoked when the user presses the positive
     * button in the time picker
     */
    fun showPickTime(callback: (Date) -> Unit) {
        if (this.callback != null) {
            return
        }
        this.callback = callback

        selection = null
        pickDateTime = false
        createTimeDialog().show()
    }

    /**
     * Creates date picker in a dialog initialized with the current date.
     *
     * @return [Dialog]
     */
    private fun createDateDialog(): Dialog {
        val now = Calendar.getInstance()

        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val day = now.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(context, this, year, month, day)
        dialog.setOnDismissListener { onDismiss() }

        return dialog
    }

    /**
     * Creates time picker in a dialog.
     *
     * @return [Dialog]
     */
    private fun createTimeDialog(): Dialog {
        val now = Calendar.getInstance()

        // In date-and-time mode the time picker starts from the picked date, which still carries
        // the current time of day.
        selection?.let { now.time = it }
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)

        val dialog = TimePickerDialog(context, this, hour, minute, true)
        dialog.setOnDismissListener { onDismiss() }

        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Only year, month and day are set; the hour, minute and second stay at the current time.
        calendar.set(year, month, day)
        // Dismissing the date dialog after a date is set must not end the flow, so the next
        // dismiss is skipped once.
        if (pickDateTime) {  // In case of pick date and time, the time picker is shown after choosing the date.
            ignoreDismiss = true
            selection = calendar.time
            createTimeDialog().show()
        }
        else {
            callback?.invoke(calendar.time)
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val calendar = Calendar.getInstance()
        // Keeps the date chosen in the date step, or today's date in time-only mode, and replaces
        // only hour and minute.
        selection?.let { calendar.time = it }
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        callback?.invoke(calendar.time)
    }

    /**
     * Every dismiss clears the callback unless it follows a date pick that opens the time picker,
     * so cancelling either dialog ends the flow.
     */
    private fun onDismiss() {
        if (ignoreDismiss) {
            ignoreDismiss = false
        }
        else {
            callback = null
        }
    }

    /**
     * True only between the date being set and the date dialog's dismiss in date-and-time mode.
     */
    private var ignoreDismiss = false
}
