/*
 * Supplies the meeting-history screen view. It inflates ChimeMeetingsBinding and hands it to the
 * shared meetings base view, along with the paging flag, the history item top margin and the
 * history title. The base view then gets its list adapter from createAdapter, which here is a
 * ChimeHistoryAdapter.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.ViewGroup

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingsBinding
import cz.dorvezo.softphone.chime.adapter.ChimeBaseMeetingAdapter
import cz.dorvezo.softphone.chime.adapter.ChimeHistoryAdapter
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt

class ChimeHistoryFragmentViewMvxImpl(
    inflater: LayoutInflater,
    container: ViewGroup?,
    nextPageAvailable: Boolean
) : BaseMeetingsFragmentViewMvxImpl<ChimeMeetingAttempt, ChimeHistoryFragmentViewMvx.Listener>(
    ChimeMeetingsBinding.inflate(inflater, container, false),
    nextPageAvailable,
    AndroidUtil.getDimension(R.dimen.chime_meeting_history_item_top_margin),
    R.string.chime_meeting_history_title
), ChimeHistoryFragmentViewMvx {

    init {
        initialize()
    }

    override fun createAdapter(): ChimeBaseMeetingAdapter<ChimeMeetingAttempt> = ChimeHistoryAdapter(context, this)
}
