/*
 * Shows the current meeting room's details and handles the view's events. A copy icon puts its
 * text on the clipboard, with a toast naming what was copied, and cancel is passed to the host's
 * OnCancelListener. An observer tied to the view lifecycle keeps meetingRoom current for matching
 * copied text.
 */
package cz.dorvezo.softphone.chime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.OnCancelListener
import cz.dorvezo.softphone.chime.mvxview.MeetingInfoFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.MeetingInfoFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.utils.copyText

class MeetingInfoFragment : HomeFragment(), MeetingInfoFragmentViewMvx.Listener,
    ClientFragment<OnCancelListener> {

    companion object {
        val LOG = Log(MeetingInfoFragment::class.java)
    }

    private lateinit var meetingInfoFragmentViewMvx: MeetingInfoFragmentViewMvx
    private val meetingController = MeetingController.getInstance()
    /**
     * Null until the observer first delivers a value.
     */
    private var meetingRoom: ChimeMeetingRoom? = null

    override fun getParentInterface() = getParentInterface(OnCancelListener::class.java, this)

    override fun getSoftInputMode() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val meetingRoomData = meetingController.meetingRoom
        meetingInfoFragmentViewMvx =
            MeetingInfoFragmentViewMvxImpl(inflater, container, meetingRoomData.value).also {
                it.registerListener(this)
            }
        meetingRoomData.observe(viewLifecycleOwner) { meetingRoom = it }
        return meetingInfoFragmentViewMvx.rootView
    }

    override fun onIconClicked(text: String) {
        copyText(text)
        // Text matching neither the id nor the password is still copied, but without a toast; if
        // the id and password were equal, the id branch wins.
        when (text) {
            meetingRoom?.id.toString() ->
                AndroidUtil.toast(
                    true,
                    R.string.chime_meeting_meeting_id_copied,
                )
            meetingRoom?.password ->
                AndroidUtil.toast(
                    false,
                    R.string.chime_meeting_password_copied,
                )
        }
    }

    override fun onCancelClicked() {
        getParentInterface()?.onCancelClicked()
    }
}
