/*
 * Declares the meeting screen's view contract. The presenter pushes roster, active speaker,
 * microphone, lock, audio route and recording state into the view. The view reports user actions
 * on its controls, orientation changes and attendee list scrolling through Listener.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.utils.ViewType

interface MeetingActivityViewMvx : ObservableViewMvx<MeetingActivityViewMvx.Listener> {

    /**
     * Bundles the current and previous active speaker, either of which may be null, with the local
     * attendee; setSelAttendee returns that stored self attendee.
     */
    class ActiveSpeakerData(
        val activeSpeaker: RosterAttendee?,
        val previousSpeaker: RosterAttendee?,
        private var selfAttendee: RosterAttendee
    ) {
        fun setSelAttendee() = selfAttendee
        fun hasActiveSpeaker() = null != activeSpeaker
        fun hasPreviousSpeaker() = null != previousSpeaker
    }

    interface Listener {
        fun onVideoClicked()
        fun onVideoLongClicked()
        fun onSwitchCameraClicked()
        fun onMicClicked()
        fun onScreenShareClick()
        fun onSwitchAudioClicked()
        fun onEndMeetingClicked()
        fun onInfoClicked()
        fun onChatClicked()
        fun onGroupClicked()
        fun onAttendeesViewTypeChanged()
        fun onLockMeetingClicked()
        fun onUnlockMeetingClicked()
        /**
         * Passes the attendee layout type together with the list's scroll state value.
         */
        fun onAttendeesScrollState(viewType: ViewType, newState: Int)
        fun onRecordMeetingClicked()
        fun onShareMeetingClicked()
        fun onUpdateScreenOrientation(landscape: Boolean)
    }

    fun getCurrentViewType(): ViewType

    fun refreshAttendees(attendees: Collection<RosterAttendee>)

    fun updateAttendee(attendee: RosterAttendee)

    fun updateActiveSpeakerView(activeSpeakerData: ActiveSpeakerData)

    fun updateAttendeeVideos()

    fun updateMicIcon(muted: Boolean)

    /**
     * This function shows/hides the progress indicator
     */
    fun progressDialog(show: Boolean)

    /**
     * serverResponse defaults to false when callers omit it.
     */
    fun updateLockMeetingMenu(moderator: Boolean, locked: Boolean, serverResponse: Boolean = false)

    fun updateAudioRouteText(routeText: String)

    fun updateRecordingState(enabled: Boolean)
    /**
     * startAnimation defaults to false, so callers must request the animation explicitly.
     */
    fun updateRecordingStartedByMe(startedByMe: Boolean, startAnimation: Boolean = false)

    fun onVideoStarted(videoStarted: Boolean)

    companion object {
        const val VIEW_TYPE = "view_type"
    }
}
