/*
 * Keeps paged meeting-join history from ChimeMeetingHandler in memory and sends it to listeners.
 * loadHistory returns the cached list, or fetches the first page when the cache is empty.
 * loadNextPage asks for the page after the last one received. Every successful response is
 * appended to the cache, updates the page info and recomputes whether more pages exist. Failures
 * send the status message to listeners' onError instead.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler

internal class ChimeHistoryFragmentPresenter : BaseObservablePresenterMvx<ChimeHistoryFragmentPresenter.Listener>() {

    /**
     * Null until a successful response arrives, and reset to null by refreshHistory.
     */
    private var nextPageInfo: PageInfo? = null
    private val meetingAttempts: MutableList<ChimeMeetingAttempt> = mutableListOf()
    private val meetingHandler: ChimeMeetingHandler = ChimeMeetingHandler.getInstance()
    var isNextPageAvailable: Boolean = true
        private set

    /**
     * Returns the mutable cache itself, so later responses show up in what callers already hold.
     */
    fun getMeetingAttempts(): Collection<ChimeMeetingAttempt> = meetingAttempts

    interface Listener {
        fun onGetHistoryResponse(
            meetingAttempts: Collection<ChimeMeetingAttempt>,
            isNextPageAvailable: Boolean
        )

        fun onError(error: String)
    }

    /**
     * Needs at least one successful response first. Otherwise nextPageInfo is null and the !!
     * throws.
     */
    fun loadNextPage() {
        meetingHandler.loadHistoryNextPage(
            page = nextPageInfo!!.number + 1,
            function = ::onGetHistoryResponse
        )
    }

    /**
     * Clearing the cache first makes loadHistory fetch from the server instead of replaying stale
     * entries.
     */
    fun refreshHistory() {
        isNextPageAvailable = true
        nextPageInfo = null
        meetingAttempts.clear()
        loadHistory()
    }

    fun loadHistory() {
        // check if data already loaded to view
        if (meetingAttempts.isEmpty())
            meetingHandler.getHistory(function = ::onGetHistoryResponse)
        else
            listeners.forEach { listener ->
                listener.onGetHistoryResponse(
                    meetingAttempts = getMeetingAttempts(),
                    isNextPageAvailable = isNextPageAvailable
                )
            }
    }

    private fun onGetHistoryResponse(
        joinAttempts: Array<ChimeMeetingAttempt>,
        pageInfo: PageInfo,
        info: StatusInfo
    ) {
        if (info.success) {
            meetingAttempts.addAll(joinAttempts)
            this.nextPageInfo = pageInfo
            // Page numbers start at zero: page 2 of 3 pages gives false, and page 1 of 3 gives
            // true.
            this.isNextPageAvailable = pageInfo.number < pageInfo.totalPages - 1
            listeners.forEach { listener ->
                listener.onGetHistoryResponse(meetingAttempts, isNextPageAvailable)
            }
        } else
            listeners.forEach { listener ->
                listener.onError(error = info.message)
            }
    }
}
