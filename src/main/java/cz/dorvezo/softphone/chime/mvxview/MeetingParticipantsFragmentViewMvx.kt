/*
 * Participant list contract: the view reports mute all and, by attendee id, mic, video, kick and
 * moderator changes; refreshData redraws the list from the roster.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.RosterAttendee

interface MeetingParticipantsFragmentViewMvx : ObservableViewMvx<MeetingParticipantsFragmentViewMvx.Listener> {
    interface Listener {
        fun onCancelClicked()
        fun onMuteAllClicked()
        fun onMicClicked(attendeeId: String)
        fun onVideoClicked(attendeeId: String)
        fun onKickAttendeeClicked(attendeeId: String)
        fun onMakeModeratorClicked(attendeeId: String)
        fun onRevokeModeratorClicked(attendeeId: String)
    }

    fun refreshData(attendees: Collection<RosterAttendee>)
}
