/*
 * Drives the softphone's home screen. It turns typed meeting input into a numeric meeting ID, runs
 * meeting actions through a presenter, and passes the results to the parent interface. The view
 * wrapper is rebuilt on every onCreateView, but the presenter is built once and then reused with
 * an updated lifecycle owner. Upcoming calendar events come from presenter LiveData observed on
 * the view lifecycle and are forwarded to the view. Most actions call onShowProgressDialog(true),
 * wait for an asynchronous presenter callback, then call onShowProgressDialog again and forward
 * the outcome.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ChimeHomeFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeHomeFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.mvxview.ChimeHomePresenter

class ChimeHomeFragment : HomeFragment(),
    ChimeHomeFragmentViewMvx.Listener,
    ChimeHomePresenter.Listener,
    ClientFragment<MeetingActionInterface> {

    companion object {
        val LOG = Log(ChimeHomeFragment::class.java)
    }

    private lateinit var chimeHomeFragmentViewMvx: ChimeHomeFragmentViewMvx
    /**
     * Nullable rather than lateinit so a presenter from an earlier view of this same fragment
     * instance can be detected and reused.
     */
    private var chimeHomePresenter: ChimeHomePresenter? = null
    private lateinit var preferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        preferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
        chimeHomeFragmentViewMvx = ChimeHomeFragmentViewMvxImpl(inflater, container)
        chimeHomeFragmentViewMvx.registerListener(this)
        // On the first view the presenter is created; on later views it keeps its state and only
        // receives this fragment as its new lifecycle owner.
        if (chimeHomePresenter == null) {
            chimeHomePresenter = ChimeHomePresenter(this)
        } else {
            chimeHomePresenter!!.updateLifecycleOwner(this)
        }
        chimeHomePresenter!!.registerListener(this)
        return chimeHomeFragmentViewMvx.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion relies on onCreateView having run first. Observing with
        // viewLifecycleOwner ties updates to the current view, not to the longer-lived fragment.
        chimeHomePresenter!!.getUpcomingEvents().observe(viewLifecycleOwner) { list ->
            updateUpcomingMeetings(list)
        }
    }

    /**
     * ADJUST_NOTHING stops the window from resizing when the soft keyboard opens.
     */
    override fun getSoftInputMode(): Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    override fun getParentInterface() = getParentInterface(MeetingActionInterface::class.java, this)

    /**
     * For example, "123 456" has no prefix or dash, so the spaces are removed and it parses to
     * 123456. "789-12" becomes "789". Text that is not digits, or too large for a Long, ends at
     * the second toast.
     */
    override fun onJoinMeetingClicked(meetingId: String) {
        if (meetingId.isBlank()) {
            AndroidUtil.toast(true, R.string.chime_alert_enter_meeting_id)
            return
        }
        val processedMeetingId = processMeetingId(meetingId)
        // A null result comes from a URL with no path segment. A blank result comes from input
        // that starts with a dash, such as "-55", which yields "".
        if (processedMeetingId.isNullOrBlank()) {
            AndroidUtil.toast(true, R.string.chime_alert_enter_valid_meeting_id)
            return
        }
        val meetingIdWithoutSpaces = processedMeetingId.replace(" ", "")
        val meetingIdLong = meetingIdWithoutSpaces.toLongOrNull()
        if (meetingIdLong == null) {
            AndroidUtil.toast(true, R.string.chime_alert_enter_valid_meeting_id)
            return
        }
        getParentInterface()?.onJoinMeeting(meetingIdLong)
    }

    override fun onCalendarPermissionState(granted: Boolean) {
    }

    private fun processMeetingId(meetingIdString: String): String? {
        // The check is case-sensitive, so both "http" and "https" links match. A link's last path
        // segment is then trimmed at its first dash.
        return if (meetingIdString.startsWith("http")) {
            val uri = Uri.parse(meetingIdString)
            val meetingId = uri.lastPathSegment
            extractMeetingId(meetingId)
        } else {
            if (meetingIdString.contains("-")) {
                extractMeetingId(meetingIdString)
            } else {
                meetingIdString
            }
        }
    }

    private fun updateUpcomingMeetings(list: List<ChimeCalendarEvent>) {
        chimeHomeFragmentViewMvx.showUpcomingMeetings(list)
    }

    override fun onPersonalMeetingClicked() {
        getParentInterface()?.onShowProgressDialog(true)
        // Only failure turns the dialog off here; on success the dialog is left to the join flow.
        chimeHomePresenter!!.getAccount { account, statusInfo ->
            if (statusInfo.success) {
                getParentInterface()?.onJoinMeeting(account.personalMeetingId)
            } else {
                getParentInterface()?.onShowProgressDialog(false)
            }
        }
    }

    override fun onShareMeetingClicked() {
        getParentInterface()?.onShowProgressDialog(true)
        chimeHomePresenter!!.getMeeting { meetingRoom, statusInfo ->
            onGetMeetingResponse(meetingRoom, statusInfo)
        }
    }

    override fun onCreateMeetingSetupClicked() {
        getParentInterface()?.onShowProgressDialog(true)
        createAndSetupMeeting()
    }

    override fun onMeetingScheduleClicked() {
        // Scheduling needs a stored calendar account; a null or empty value shows a toast instead.
        val calendarAccount = chimeHomePresenter!!.getStoredCalendarAccount()
        if (calendarAccount.isNullOrEmpty()) {
            AndroidUtil.toast(true, R.string.chime_meeting_schedule_missing_calendar_message)
        } else {
            getParentInterface()?.onMeetingSchedule(null)
        }
    }

    override fun onUpcomingMeetingInfoClicked(event: ChimeCalendarEvent) {
        chimeHomePresenter!!.showEventInfo(event.id)
    }

    fun onMeetingJoined() {
        chimeHomeFragmentViewMvx.onMeetingJoined()
    }

    private fun onGetMeetingResponse(meetingRoom: ChimeMeetingRoom?, statusInfo: StatusInfo) {
        // Called before the status check, so it runs on both success and failure.
        getParentInterface()?.onShowProgressDialog()
        if (statusInfo.success && meetingRoom != null) {
            getParentInterface()?.onShareMeetingClicked(meetingRoom)
        }
    }

    private fun createMeeting() {
        chimeHomePresenter!!.createMeeting { meetingRoom, statusInfo ->
            getParentInterface()?.onShowProgressDialog()
            // On success the parent is told about creation first and then about setup, with the
            // same room.
            if (statusInfo.success) {
                getParentInterface()?.onMeetingCreated(meetingRoom)
                getParentInterface()?.onMeetingSetup(meetingRoom)
            }
        }
    }

    private fun createAndSetupMeeting() {
        createMeeting()
    }

    // Keeps the part before the first dash
    private fun extractMeetingId(value: String?): String? {
        // A null segment passes through as null. Input with no dash returns unchanged as the only
        // split part, and "abc-" yields "abc".
        if (value == null) return null
        val parts = value.split("-")
        return parts[0]
    }
}
