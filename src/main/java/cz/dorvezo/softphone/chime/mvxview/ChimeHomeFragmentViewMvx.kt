/*
 * Contract between the home screen view and its listeners: the view reports taps on join, personal
 * meeting, share, schedule, setup and upcoming-event info, and it takes in upcoming meetings and
 * the notice that a meeting was joined.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent

interface ChimeHomeFragmentViewMvx : ObservableViewMvx<ChimeHomeFragmentViewMvx.Listener> {

    interface Listener {
        fun onJoinMeetingClicked(meetingId: String)
        fun onPersonalMeetingClicked()
        fun onShareMeetingClicked()
        fun onMeetingScheduleClicked()
        fun onCreateMeetingSetupClicked()
        fun onUpcomingMeetingInfoClicked(event: ChimeCalendarEvent)
    }

    fun showUpcomingMeetings(meetings: List<ChimeCalendarEvent>)

    fun onMeetingJoined()
}
