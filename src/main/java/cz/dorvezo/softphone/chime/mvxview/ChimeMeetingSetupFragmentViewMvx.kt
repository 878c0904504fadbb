/*
 * Contract of the room setup screen. The view reports joins, cancels, deletes, date and region
 * pickers, PIN, sharing, copying and moderator actions. The controller pushes back picked regions,
 * dates and updated rooms.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import java.util.Date

interface ChimeMeetingSetupFragmentViewMvx : ObservableViewMvx<ChimeMeetingSetupFragmentViewMvx.Listener> {
    /**
     * Edits are handed on as the room's changed fields.
     */
    interface Listener {
        /**
         * Join carries the room id and the unsaved field edits; cancel carries the edits too.
         */
        fun onJoinClicked(meetingId: Long, fieldChanges: List<FieldChange>)
        fun onCancelClicked(fieldChanges: List<FieldChange>)
        fun onDeleteClicked(meetingId: Long): Unit?
        fun onCopyTextClicked(text: String)
        fun onDatePickerClicked()
        fun onRegionPickerClicked()
        fun onShareMeetingClicked(): Unit?
        fun onAssignPstnPin(meetingId: Long): Unit?
        fun onDeletePstnPin(meetingId: Long): Unit?
        fun onAddModerator(cloudUsername: String): Unit?
        fun onRemoveModerator(userId: String)
    }

    fun onRegionSelected(name: String, value: String)

    fun onDateSelected(date: Date)

    fun onRoomUpdate(room: ChimeMeetingRoom)
}
