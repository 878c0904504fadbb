/*
 * Abstract base for history list views built on FragmentHistoryBinding: a subclass supplies the
 * adapter through createAdapter and must call initialize before anything reads mHistoryAdapter.
 * Adapter events arrive through HistoryAdapter.Listener and are forwarded to every registered
 * listener unchanged. refreshData toggles between the list and the empty view by the adapter's
 * item count, then ends paging and notifies the adapter.
 */
package cz.dorvezo.softphone.history.mvxview

import android.view.View
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.databinding.FragmentHistoryBinding
import cz.dorvezo.libsoftphone.data.DialActionSet
import cz.dorvezo.softphone.app.EditModeFragment
import cz.dorvezo.softphone.history.HistoryAdapter
import cz.dorvezo.softphone.history.HistoryListView

abstract class BaseHistoryFragmentViewMvxImpl<ListenerType : BaseHistoryFragmentViewMvx.Listener>(
    viewBinding: ViewBinding,
   private val filterTextView: TextView?
): BaseHistoryFragmentViewMvx, HistoryAdapter.Listener, BaseObservableViewMvx<ListenerType>() {

    /**
     * Any other binding type makes this cast throw ClassCastException during construction.
     */
    protected val historyFragmentBinding: FragmentHistoryBinding = viewBinding as FragmentHistoryBinding
    /**
     * Set only in initialize; any read before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var mHistoryAdapter: HistoryAdapter

    abstract fun createAdapter(): HistoryAdapter

    override fun onCheckedChanged(checked: Boolean) {
        listeners.forEach { it.onCheckedChanged(checked) }
    }

    override fun showLoadInProgress(isInProgress: Boolean) {
        // Calls the interface default, which does nothing, so this base shows no progress and
        // subclasses add their own indicator.
        super<BaseHistoryFragmentViewMvx>.showLoadInProgress(isInProgress)
    }

    protected fun initialize() {
        setRootView(historyFragmentBinding.root)
        historyFragmentBinding.historyList.setPagingCount(50)

        // The floating button sends no data; listeners decide how to reload.
        historyFragmentBinding.fabToStartHistory.setOnClickListener {
            listeners.forEach { it.onReloadHistoryClicked() }
        }

        // The root view is set before the adapter is created and attached, and the empty view is
        // chosen from the adapter's starting count.
        mHistoryAdapter = createAdapter()
        historyFragmentBinding.historyList.adapter = mHistoryAdapter
        // show either the history list or the empty view
        showHistory(mHistoryAdapter.count > 0)
    }

    private fun showHistory(show: Boolean) {
        historyFragmentBinding.historyList.visibility = if (show) View.VISIBLE else View.GONE
        historyFragmentBinding.empty.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun refreshData() {
        // Visibility is chosen before notifying the adapter, e.g. a count of 0 hides the list and
        // shows the empty view.
        showHistory(mHistoryAdapter.count > 0)
        historyFragmentBinding.historyList.finishLoading()
        mHistoryAdapter.notifyDataSetChanged()
    }

    override val selectedEventPositions: List<Int> get() {
        // toList copies the selection, so later selection changes do not alter the returned list.
        return mHistoryAdapter.selectedEvents.toList()
    }

    override fun smoothScrollToPosition(position: Int) {
        historyFragmentBinding.historyList.smoothScrollToPosition(position)
    }

    override fun updateFilterViewVisibility(visible: Boolean) {
        // With no filter view supplied, this does nothing.
        filterTextView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override val historyAdapter: EditModeFragment.EditModeAdapter get() {
        return mHistoryAdapter
    }

    override fun onInitiateCall(position: Int, das: DialActionSet) {
        listeners.forEach { it.onInitiateCall(position, das) }
    }

    override fun onInfoClicked(position: Int) {
        listeners.forEach { it.onInfoClicked(position) }
    }
}
