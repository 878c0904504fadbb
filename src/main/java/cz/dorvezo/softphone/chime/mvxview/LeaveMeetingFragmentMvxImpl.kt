/*
 * Inflates the leave meeting sheet and turns clicks on its three options into listener calls.
 * updateView chooses the leave text and shows the end-for-all option only for owners or
 * moderators.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.LeaveMeetingViewBinding

class LeaveMeetingFragmentMvxImpl(inflater: LayoutInflater, container: ViewGroup?) :
    BaseObservableViewMvx<LeaveMeetingFragmentMvx.Listener>(), LeaveMeetingFragmentMvx {

    private val leaveMeetingView = LeaveMeetingViewBinding.inflate(
        inflater, container, false
    ).apply {
        setRootView(root)
        leaveMeetingView.setOnClickListener {
            listeners.forEach { it.onLeaveMeetingClicked() }
        }
        endMeetingAllView.setOnClickListener {
            listeners.forEach { it.onEndMeetingForAllClicked() }
        }
        cancelMeetingView.setOnClickListener {
            listeners.forEach { it.onCancelClicked() }
        }
    }


    override fun updateView(ownerOrModerator: Boolean, moderatorCount: Int) {
        // The label is reset first because the view may be updated more than once. For an owner or
        // moderator with moderatorCount 1 it becomes the text about allowing others to finish,
        // while any other count keeps the plain leave text.
        leaveMeetingView.leaveMeetingView.setText(R.string.chime_meeting_leave_meeting)
        if (ownerOrModerator) {
            if (moderatorCount == 1) {
                leaveMeetingView.leaveMeetingView.setText(R.string.chime_meeting_allow_others_to_finish_meeting)
            }
            leaveMeetingView.endMeetingAllView.visibility = View.VISIBLE
        } else if (!ownerOrModerator) {
            leaveMeetingView.leaveMeetingView.visibility = View.VISIBLE
            leaveMeetingView.endMeetingAllView.visibility = View.GONE
        }
    }

}
