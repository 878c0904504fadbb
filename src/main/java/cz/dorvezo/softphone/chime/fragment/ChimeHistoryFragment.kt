/*
 * Shows the paged list of past meeting attempts on top of BaseMeetingsFragment. The presenter
 * belongs to the fragment instance and registers this listener in init, so it is the same
 * presenter across view recreation. onCreateView gives the view to the base class and starts the
 * load. Refresh and next-page requests go to the presenter, and its results and errors return to
 * the base class through onRefreshed and handleFailure.
 */
package cz.dorvezo.softphone.chime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt
import cz.dorvezo.softphone.chime.mvxview.ChimeHistoryFragmentPresenter
import cz.dorvezo.softphone.chime.mvxview.ChimeHistoryFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeHistoryFragmentViewMvxImpl

class ChimeHistoryFragment : BaseMeetingsFragment<ChimeMeetingAttempt>(),
    ChimeHistoryFragmentViewMvx.Listener, ChimeHistoryFragmentPresenter.Listener {

    private lateinit var chimeHistoryFragmentViewMvx: ChimeHistoryFragmentViewMvx

    /**
     * Created once per fragment, not once per view.
     */
    private val historyPresenter = ChimeHistoryFragmentPresenter()

    init {
        historyPresenter.registerListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The page flag is read before loadHistory runs, so it holds the presenter's state from
        // before this load.
        chimeHistoryFragmentViewMvx = ChimeHistoryFragmentViewMvxImpl(
            inflater, container,
            historyPresenter.isNextPageAvailable
        )
        setBaseView(chimeHistoryFragmentViewMvx)
        chimeHistoryFragmentViewMvx.registerListener(this)
        historyPresenter.loadHistory()
        return chimeHistoryFragmentViewMvx.rootView
    }
    /**
     * toList gives a snapshot, so later changes to the presenter's collection don't show in the
     * returned list.
     */
    override fun getItems(): List<ChimeMeetingAttempt> = historyPresenter.getMeetingAttempts().toList()

    override fun onSwipeRefresh() {
        historyPresenter.refreshHistory()
    }
    override fun loadNextPage() {
        historyPresenter.loadNextPage()
    }

    /**
     * Overrides the base class's error text with the history-specific fetch message.
     */
    override fun getErrorRes() = R.string.chime_meeting_cant_fetch_history

    override fun onGetHistoryResponse(
        meetingAttempts: Collection<ChimeMeetingAttempt>,
        nextPageAvailable: Boolean
    ) {
        onRefreshed(meetingAttempts, nextPageAvailable)
    }

    override fun onError(error: String) {
        handleFailure(error)
    }

}
