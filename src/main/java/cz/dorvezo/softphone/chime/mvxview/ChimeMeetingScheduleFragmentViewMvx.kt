/*
 * Contract for the meeting-scheduling screen. The view exposes the room and time range the user
 * picked, accepts a chosen room, shows conflicting and close-together calendar events, and signals
 * success. Listeners receive next, cancel, show-in-calendar and room-selection taps.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom

import java.util.Date

interface ChimeMeetingScheduleFragmentViewMvx : ObservableViewMvx<ChimeMeetingScheduleFragmentViewMvx.Listener> {
    val selectedData: SelectedData?
    fun setRoomSelected(selectedRoom: ChimeMeetingRoom)
    fun showConflicts(
        conflictEvents: List<ChimeCalendarEvent>,
        closeTogetherEvents: List<ChimeCalendarEvent>
    )

    fun showSuccess()

    class SelectedData(val room: ChimeMeetingRoom, val startDate: Date, val endDate: Date)

    interface Listener {
        fun onNextClicked()
        fun onCancelClicked()
        fun onShowEventInCalendarClicked()
        fun onSelectRoomsClicked()
    }
}
