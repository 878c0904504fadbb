/*
 * Leave dialog contract: leave, end for all or cancel go up, while the user's role and the
 * moderator count come down.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx

interface LeaveMeetingFragmentMvx : ObservableViewMvx<LeaveMeetingFragmentMvx.Listener> {
    interface Listener {
        fun onLeaveMeetingClicked()
        fun onEndMeetingForAllClicked()
        fun onCancelClicked()
    }

    fun updateView(ownerOrModerator: Boolean, moderatorCount: Int)
}
