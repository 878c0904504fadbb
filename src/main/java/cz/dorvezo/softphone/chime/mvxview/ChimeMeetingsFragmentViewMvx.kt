/*
 * Paged list of meeting rooms; besides the shared list callbacks, each row's settings, schedule
 * and share actions go up with the row's position.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom

interface ChimeMeetingsFragmentViewMvx : BaseMeetingsFragmentViewMvx<ChimeMeetingRoom>,
    ObservableViewMvx<ChimeMeetingsFragmentViewMvx.Listener> {
    /**
     * The actions of a room's row, by its position in the list.
     */
    interface Listener : BaseMeetingsFragmentViewMvx.Listener {
        fun onMeetingSettingClicked(position: Int): Unit?
        fun onMeetingScheduleClicked(position: Int): Unit?
        fun onShareMeetingClicked(position: Int): Unit?
    }
}
