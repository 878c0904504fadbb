/*
 * Builds the call-history screen view over the shared call-log model and lets the user pick a
 * history filter from a popup on an optional label. The base class receives the inflated history
 * layout and the label. This class registers itself as the list's scroll listener. Each filter
 * choice rewrites the label's text and accessibility description, then passes the chosen filter id
 * to every registered listener. Adapter lookups are checked against the model's count. Reverse
 * scrolling shows the fabToStartHistory button, and any other scroll hides it.
 */
package cz.dorvezo.softphone.history.mvxview

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.FragmentHistoryBinding
import cz.dorvezo.softphone.content.SoftphoneGuiContext
import cz.dorvezo.softphone.history.HistoryAdapter
import cz.dorvezo.softphone.history.HistoryListView
import cz.dorvezo.softphone.history.HistoryUtil
import cz.dorvezo.softphone.history.data.EventHistoryFilter
import cz.dorvezo.softphone.history.model.CallLogModel
import cz.dorvezo.util.ViewUtil

class HistoryFragmentViewMvxImpl(
    private val inflater: LayoutInflater,
    container: ViewGroup?,
    filterTextView: TextView?,
    private val callLogModel: CallLogModel
) : BaseHistoryFragmentViewMvxImpl<HistoryFragmentViewMvx.Listener>(
    FragmentHistoryBinding.inflate(inflater, container, false),
    filterTextView
), HistoryFragmentViewMvx, HistoryListView.HistoryViewListener {

    /**
     * initialize() runs before the binding's list and refresh layout are touched. Swipe-to-refresh
     * is turned off and its spinner cleared, so the list cannot be refreshed by pulling.
     */
    init {
        initialize()
        // Registering here is what makes the list call onHistoryScrolling below.
        historyFragmentBinding.historyList.setHistoryViewListener(this)
        historyFragmentBinding.swipeRefreshLayout.isEnabled = false
        historyFragmentBinding.swipeRefreshLayout.isRefreshing = false

        if (filterTextView != null) {
            // The description is built from the label's current text and is rebuilt after every
            // selection, so screen readers announce the active filter.
            filterTextView.contentDescription = AndroidUtil.getString(R.string.histroy_filter_tb, filterTextView.text)
            filterTextView.setOnClickListener { view: View ->
                // Do not show the filter menu if we are in the edit mode
                if (mHistoryAdapter.isEditMode()) {
                    return@setOnClickListener
                }

                // A new popup is built on every click, so changes to the history sources or the
                // recording setting show up the next time it opens.
                val menu = PopupMenu(context, view)
                val sources = HistoryUtil.getHistorySources().split(",")
                for (source in sources) {
                    if (source.isEmpty()) continue
                    // Each source entry is split on ":" and the part after it picks the filter; a
                    // non-empty entry with no ":" throws IndexOutOfBounds. Unknown filters add no
                    // menu item, and empty entries are skipped, so an empty source list gives an
                    // empty popup.
                    when (EventHistoryFilter.from(source.split(":")[1])) {
                        EventHistoryFilter.MISSED -> menu.menu.add(
                            Menu.NONE, EventHistoryFilter.MISSED.id, Menu.NONE, R.string.missed_only
                        )
                        EventHistoryFilter.RECORDED -> {
                            // The recorded-only entry is left out while the recordingDisabled flag
                            // is set, even if the sources list it.
                            if (!SoftphoneGuiContext.instance().recordingDisabled.get()) {
                                menu.menu.add(
                                    Menu.NONE, EventHistoryFilter.RECORDED.id, Menu.NONE, R.string.recorded_only
                                )
                            }
                        }
                        EventHistoryFilter.ALL -> menu.menu.add(
                            Menu.NONE, EventHistoryFilter.ALL.id, Menu.NONE, R.string.all_calls
                        )
                        else -> {}
                    }
                }
                // The item id is the filter's own id, so listeners receive an EventHistoryFilter
                // id rather than a menu position.
                menu.setOnMenuItemClickListener { item: MenuItem ->
                    filterTextView.text = item.title
                    for (listener in listeners) {
                        listener.onFilterChanged(item.itemId)
                    }
                    filterTextView.contentDescription =
                        AndroidUtil.getString(R.string.histroy_filter_tb, filterTextView.text)
                    true
                }
                // The font is applied to the finished menu just before it is shown, so every added
                // item is covered.
                ViewUtil.API.applyFontToMenu(menu.menu, true)
                menu.show()
            }
        }
    }

    override fun getAdapterItem(position: Int): Any? {
        // With a count of 5, positions 0 to 4 return the adapter item, while -1 or 5 return null
        // without reaching the adapter.
        return if (position in 0 until callLogModel.getCount()) mHistoryAdapter.getItem(position) else null
    }

    override fun loadStreams() {
        // Stream loading is not done here; each listener is asked to do it.
        for (listener in listeners) {
            listener.onLoadStreams()
        }
    }

    override fun getFirstVisibleItem(): Int {
        return historyFragmentBinding.historyList.firstVisibleItem
    }

    override fun getVisibleItemCount(): Int {
        return historyFragmentBinding.historyList.visibleItemCount
    }

    override fun createAdapter(): HistoryAdapter {
        // The adapter reads the same callLogModel whose count bounds getAdapterItem, so positions
        // in both refer to the same rows.
        return HistoryAdapter(context, inflater, callLogModel, this, false, true)
    }

    override fun onHistoryScrolling(reverse: Boolean) {
        // show() and hide() are called only when the button's shown state would change.
        if (reverse) {
            if (!historyFragmentBinding.fabToStartHistory.isShown) {
                historyFragmentBinding.fabToStartHistory.show()
            }
        } else {
            if (historyFragmentBinding.fabToStartHistory.isShown) {
                historyFragmentBinding.fabToStartHistory.hide()
            }
        }
    }
}
