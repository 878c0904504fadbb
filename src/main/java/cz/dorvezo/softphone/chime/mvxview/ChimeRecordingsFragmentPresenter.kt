/*
 * Keeps a paged list of recordings fetched through the shared ChimeMeetingHandler and reports it
 * to listeners. Each fetch ends in onGetRecordingsResponse, which appends the page, stores its
 * page info and hands listeners the whole list with a next-page flag, or forwards the error
 * message. refreshRecordings wipes this state before loading again.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler

class ChimeRecordingsFragmentPresenter : BaseObservablePresenterMvx<ChimeRecordingsFragmentPresenter.Listener>() {
    interface Listener {
        fun onGetRecordingsResponse(recordings: Collection<ChimeRecording>, nextPageAvailable: Boolean)
        fun onError(error: String)
    }

    /**
     * Starts true and becomes false only after a response whose page info marks the last page.
     */
    var isNextPageAvailable = true
        private set

    private val mutableRecordings = arrayListOf<ChimeRecording>()
    val recordings: Collection<ChimeRecording>
        get() = mutableRecordings
    private val meetingHandler = ChimeMeetingHandler.getInstance()
    private var nextPageInfo: PageInfo? = null

    fun loadNextPage() {
        // Precondition: an earlier successful response must have stored page info, otherwise the
        // !! throws.
        meetingHandler.getRecordings(nextPageInfo!!.number + 1, ::onGetRecordingsResponse)
    }

    fun refreshRecordings() {
        isNextPageAvailable = true
        nextPageInfo = null
        mutableRecordings.clear()
        loadRecordings()
    }

    fun loadRecordings() {
        // When recordings are already held, they are replayed to listeners instead of being
        // fetched again.
        if (mutableRecordings.isEmpty()) {
            // Uses the handler's default page
            meetingHandler.getRecordings { records, pageInfo, info -> onGetRecordingsResponse(records, pageInfo, info) }
        } else {
            listeners.forEach { it.onGetRecordingsResponse(recordings, isNextPageAvailable) }
        }
    }

    private fun onGetRecordingsResponse(recordings: Array<ChimeRecording>, pageInfo: PageInfo?, info: StatusInfo) {
        if (info.success) {
            mutableRecordings.addAll(recordings)
            nextPageInfo = pageInfo
            if (pageInfo != null) {
                // Page numbers count from zero, so page 2 of totalPages 3 gives 2 < 2, false,
                // meaning no further page.
                isNextPageAvailable = pageInfo.number < pageInfo.totalPages - 1
            }
            listeners.forEach { it.onGetRecordingsResponse(mutableRecordings, isNextPageAvailable) }
        } else {
            listeners.forEach { it.onError(info.message) }
        }
    }

}
