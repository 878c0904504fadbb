/*
 * Declares the view contract for a call-history screen: callbacks the view sends to its listeners,
 * and operations a fragment or presenter calls on the view. Because showLoadInProgress has a
 * default body that does nothing, implementations may skip overriding it.
 */
package cz.dorvezo.softphone.history.mvxview

import cz.dorvezo.common.viewmvx.ViewMvx
import cz.dorvezo.libsoftphone.data.DialActionSet
import cz.dorvezo.softphone.app.EditModeFragment

interface BaseHistoryFragmentViewMvx: ViewMvx {

    interface Listener {
        fun onInitiateCall(position: Int, das: DialActionSet)
        fun onInfoClicked(position: Int)
        fun onCheckedChanged(checked: Boolean)
        fun onFilterChanged(itemId: Int)
        fun onReloadHistoryClicked()
    }

    fun showLoadInProgress(isInProgress: Boolean) = Unit
    fun refreshData()
    val selectedEventPositions: List<Int>
    fun smoothScrollToPosition(position: Int)
    fun updateFilterViewVisibility(visible: Boolean)
    val historyAdapter: EditModeFragment.EditModeAdapter
}
