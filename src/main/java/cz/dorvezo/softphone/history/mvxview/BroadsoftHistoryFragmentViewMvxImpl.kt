/*
 * Broadsoft history view: it inflates FragmentHistoryBinding, adds swipe-to-refresh, and makes the
 * optional filter label open a pop-up menu built from HistoryUtil.getHistorySources on each click.
 * The init block calls initialize first, so the root view and adapter exist before the refresh and
 * filter handlers are attached. Picking a menu item renames the label, updates its content
 * description and sends the item id to listeners as the new filter.
 */
package cz.dorvezo.softphone.history.mvxview

import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.FragmentHistoryBinding
import cz.dorvezo.softphone.history.HistoryAdapter
import cz.dorvezo.softphone.history.HistoryUtil
import cz.dorvezo.softphone.history.data.BroadsoftHistoryFilter
import cz.dorvezo.softphone.history.model.CallLogModel
import cz.dorvezo.util.ViewUtil

class BroadsoftHistoryFragmentViewMvxImpl(
    private val inflater: LayoutInflater,
    container: ViewGroup?,
    filterTextView: TextView?,
    private val callLogModel: CallLogModel
) : BaseHistoryFragmentViewMvxImpl<BroadsoftHistoryFragmentViewMvx.Listener>(
    FragmentHistoryBinding.inflate(inflater, container, false), filterTextView
), BroadsoftHistoryFragmentViewMvx {

    override fun refreshData() {
        // Stops the swipe spinner once data arrives, then lets the base class update visibility
        // and the adapter.
        if (historyFragmentBinding.swipeRefreshLayout.isRefreshing) {
            historyFragmentBinding.swipeRefreshLayout.isRefreshing = false
        }
        super.refreshData()
    }

    override fun createAdapter(): HistoryAdapter {
        return HistoryAdapter(
            context,
            inflater,
            callLogModel,
            this,
            true,
            false
        )
    }

    override fun showLoadInProgress(isInProgress: Boolean) {
        super.showLoadInProgress(isInProgress)
        // The same flag drives the spinner and the list, so showing progress always hides the
        // list.
        historyFragmentBinding.swipeRefreshLayout.isRefreshing = isInProgress
        // INVISIBLE, not GONE, keeps the list's layout space while loading.
        historyFragmentBinding.historyList.visibility = if (isInProgress) View.INVISIBLE else View.VISIBLE
    }

    init {
        // Must run before the filter handler can fire, because that handler reads mHistoryAdapter.
        initialize()
        historyFragmentBinding.swipeRefreshLayout.setOnRefreshListener {
            listeners.forEach { it.onSwipeRefresh() }
        }

        // Without a filter view, no filter menu is set up.
        filterTextView?.let { filterTextView ->
            filterTextView.setText(BroadsoftHistoryFilter.ALL.filter.capitalize())
            filterTextView.contentDescription =
                AndroidUtil.getString(R.string.histroy_filter_tb, filterTextView.text)
            filterTextView.setOnClickListener { view ->
                if (mHistoryAdapter.isEditMode) return@setOnClickListener
                // A new menu is built on every click, so it follows the current source list.
                val menu = PopupMenu(context, view)
                val historySources = HistoryUtil.getHistorySources()
                // Sources are comma-separated entries of the form "x:filter"; the part after the
                // first colon selects the filter. A non-empty entry with no colon throws
                // IndexOutOfBoundsException; empty entries are skipped.
                val possibleMenuItems = historySources.split(",")
                for (possibleMenuItem in possibleMenuItems) {
                    if (possibleMenuItem.isEmpty()) continue
                    // Only index 1 of the colon split is used, e.g. "x:y" and "x:y:z" both yield
                    // "y"; duplicate entries add the same item again.
                    when (BroadsoftHistoryFilter.from(possibleMenuItem.split(":")[1])) {
                        BroadsoftHistoryFilter.ALL -> {
                            // Each item's id comes from BroadsoftHistoryFilter.getId, and that id
                            // is what listeners receive on selection.
                            menu.menu.add(
                                Menu.NONE,
                                BroadsoftHistoryFilter.getId(BroadsoftHistoryFilter.ALL),
                                Menu.NONE,
                                BroadsoftHistoryFilter.ALL.filter.capitalize()
                            )
                        }
                        BroadsoftHistoryFilter.PLACED -> {
                            menu.menu.add(
                                Menu.NONE,
                                BroadsoftHistoryFilter.getId(BroadsoftHistoryFilter.PLACED),
                                Menu.NONE,
                                BroadsoftHistoryFilter.PLACED.filter.capitalize()
                            )
                        }
                        BroadsoftHistoryFilter.RECEIVED -> {
                            menu.menu.add(
                                Menu.NONE,
                                BroadsoftHistoryFilter.getId(BroadsoftHistoryFilter.RECEIVED),
                                Menu.NONE,
                                BroadsoftHistoryFilter.RECEIVED.filter.capitalize()
                            )
                        }
                        BroadsoftHistoryFilter.MISSED -> {
                            menu.menu.add(
                                Menu.NONE,
                                BroadsoftHistoryFilter.getId(BroadsoftHistoryFilter.MISSED),
                                Menu.NONE,
                                BroadsoftHistoryFilter.MISSED.filter.capitalize()
                            )
                        }
                        else -> {

                        }
                    }
                }

                menu.setOnMenuItemClickListener { item -> // Change filter view
                    filterTextView.text = item.title
                    listeners.forEach { it.onFilterChanged(item.itemId) }
                    // Update content description
                    filterTextView.contentDescription = AndroidUtil.getString(
                        R.string.histroy_filter_tb,
                        filterTextView.text
                    )
                    // Returning true marks the click as handled.
                    true
                }

                ViewUtil.API.applyFontToMenu(menu.menu, true)
                menu.show()
            }
        }
    }
}
