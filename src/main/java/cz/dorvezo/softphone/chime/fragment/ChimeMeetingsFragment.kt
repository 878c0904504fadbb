/*
 * Lists the user's meeting rooms, backed by a presenter that holds them in LiveData and handles
 * paging, refresh, and adding, updating and deleting rooms. Each list emission is observed and
 * passed to the base class as refreshed items along with the next-page flag. Clicks on a row are
 * turned into parent requests by looking up the room through the presenter by its position.
 */
package cz.dorvezo.softphone.chime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingsFragmentPresenter
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingsFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingsFragmentViewMvxImpl

class ChimeMeetingsFragment : BaseMeetingsFragment<ChimeMeetingRoom>(),
    ChimeMeetingsFragmentViewMvx.Listener,
    ChimeMeetingsFragmentPresenter.Listener {
    private lateinit var chimeMeetingsFragmentViewMvx: ChimeMeetingsFragmentViewMvx

    /**
     * Copies the presenter's current list, or returns an empty list before the first value
     * arrives.
     */
    override fun getItems(): List<ChimeMeetingRoom> = chimeMeetingsPresenter.getMeetings().value?.toList() ?: emptyList()

    //region Presenter.
    private val chimeMeetingsPresenter = ChimeMeetingsFragmentPresenter().also { it.registerListener(this) }
    //endregion

    //region Lifecycle.
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The fragment is the lifecycle owner here, so emissions arrive only while it is active,
        // and the observer is removed when it is destroyed.
        chimeMeetingsPresenter.getMeetings().observe(this) {
            onGetMeetingsResponse(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The paging flag is read once, when the view is created; later changes reach the view
        // through onRefreshed.
        chimeMeetingsFragmentViewMvx = ChimeMeetingsFragmentViewMvxImpl(
            inflater,
            container,
            chimeMeetingsPresenter.isNextPageAvailable
        )
        setBaseView(chimeMeetingsFragmentViewMvx)
        chimeMeetingsFragmentViewMvx.registerListener(this)
        // Loads again every time the view is recreated; the result arrives through the observer
        // set up in onCreate.
        chimeMeetingsPresenter.loadMeetings()
        return chimeMeetingsFragmentViewMvx.getRootView()
    }
    //endregion

    override fun onMeetingSettingClicked(position: Int) =
        this.getParentInterface()?.onMeetingSetup(
            this.chimeMeetingsPresenter.getRoomAtPosition(position)
        )

    override fun onMeetingScheduleClicked(position: Int) =
        this.getParentInterface()?.onMeetingSchedule(
            this.chimeMeetingsPresenter.getRoomAtPosition(position)
        )

    override fun onShareMeetingClicked(position: Int) =
        this.getParentInterface()?.onShareMeetingClicked(
            this.chimeMeetingsPresenter.getRoomAtPosition(position)
        )

    override fun onSwipeRefresh() {
        chimeMeetingsPresenter.refreshMeetings()
    }

    override fun loadNextPage() {
        chimeMeetingsPresenter.loadNextPage()
    }

    override fun getErrorRes() = R.string.chime_meeting_cant_fetch_meetings

    override fun onError(error: String) {
        this.handleFailure(error)
    }

    private fun onGetMeetingsResponse(meetings: List<ChimeMeetingRoom>) {
        // Reads the presenter's paging flag at the moment the response arrives, so it matches the
        // list just emitted.
        this.onRefreshed(meetings, this.chimeMeetingsPresenter.isNextPageAvailable)
    }

    fun addMeeting(meetingRoom: ChimeMeetingRoom) {
        // The change shows up in the list only through the LiveData observer, not straight away.
        this.chimeMeetingsPresenter.addMeeting(meetingRoom)
    }

    fun updateMeeting(meetingRoom: ChimeMeetingRoom) {
        this.chimeMeetingsPresenter.updateMeeting(meetingRoom)
    }

    fun deleteMeeting(meetingId: Long) {
        this.chimeMeetingsPresenter.deleteMeeting(meetingId)
    }
}
