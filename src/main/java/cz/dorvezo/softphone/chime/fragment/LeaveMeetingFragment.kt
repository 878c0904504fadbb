/*
 * Shows a bottom sheet for leaving the meeting or ending it for everyone, passing each button
 * press to a parent-supplied Listener and then closing itself. The view object built in
 * onCreateView reports clicks back to this fragment. Attendee changes from the shared
 * MeetingController refresh the view while it exists. Because the parent is notified from
 * onDestroyView, it hears onDismiss on every close path, including cancel.
 */
package cz.dorvezo.softphone.chime.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.controller.AttendeesUpdateInfo
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.OnDismissListener
import cz.dorvezo.softphone.chime.mvxview.LeaveMeetingFragmentMvx
import cz.dorvezo.softphone.chime.mvxview.LeaveMeetingFragmentMvxImpl
import cz.dorvezo.softphone.chime.role.UserRole

/**
 * Bottom sheet dialog with buttons for leaving or ending a meeting.
 */
class LeaveMeetingFragment : BottomSheetDialogFragment(),
    LeaveMeetingFragmentMvx.Listener,
    ClientFragment<LeaveMeetingFragment.Listener> {

    private lateinit var leaveMeetingFragmentMvx: LeaveMeetingFragmentMvx

    private val meetingController = MeetingController.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the orientation on the hosting activity, so it stays portrait beyond this sheet.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT

        setStyle(STYLE_NORMAL, R.style.ChimeLeaveMeetingBottomSheetDialogTheme)
    }

    override fun getParentInterface(): Listener? {
        return getParentInterface(Listener::class.java, this)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        leaveMeetingFragmentMvx = LeaveMeetingFragmentMvxImpl(inflater, container)
        leaveMeetingFragmentMvx.registerListener(this)

        // The observation is tied to viewLifecycleOwner, so it stops at onDestroyView and
        // updateView never runs against a destroyed view.
        meetingController.changedAttendees.observe(viewLifecycleOwner) { updateInfo ->
            updateView(updateInfo)
        }

        return leaveMeetingFragmentMvx.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after any dismissal, so a Leave or End click reaches the parent first as its
        // own callback and then as onDismiss.
        getParentInterface()?.onDismiss()
    }

    override fun onLeaveMeetingClicked() {
        getParentInterface()?.onLeaveMeetingClicked()
        // The parent is called before dismiss() so the click arrives ahead of the onDismiss
        // triggered by tearing down the view.
        dismiss()
    }

    override fun onEndMeetingForAllClicked() {
        getParentInterface()?.onEndMeetingForAllClicked()
        dismiss()
    }

    override fun onCancelClicked() {
        dismiss()
    }

    /**
     * Updates the view with whether the meeting can be ended for all and with the number of moderators.
     */
    fun updateView(updateInfo: AttendeesUpdateInfo) {
        val selfAttendee = meetingController.getSelfAttendee()
        val isModerator = (selfAttendee?.role == UserRole.MODERATOR
                || selfAttendee?.role == UserRole.OWNER)
        val numberOfModerators = meetingController.getModerators().size
        // Only a moderator or owner qualifies, and someone else must also be listed. For example,
        // a moderator with notModerators empty and getModerators size 1 gets false. With size 2,
        // the result is true.
        val canEndForAll = isModerator &&
                (meetingController.notModerators.isNotEmpty() || numberOfModerators > 1)

        leaveMeetingFragmentMvx.updateView(canEndForAll, numberOfModerators)
    }

    /**
     * Listener interface for clients who want to know leaving or ending a meeting was clicked.
     */
    interface Listener: OnDismissListener {

        /**
         * Called when the "Leave" button is clicked.
         */
        fun onLeaveMeetingClicked()

        /**
         * Called when the "End meeting for all" button is clicked.
         */
        fun onEndMeetingForAllClicked()
    }

    companion object {
        const val TAG = "LeaveMeetingFragment"
    }
}
