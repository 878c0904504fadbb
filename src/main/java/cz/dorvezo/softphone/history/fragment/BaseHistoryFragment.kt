/*
 * Abstract history tab that connects an edit-mode list to a view (BaseHistoryFragmentViewMvx) and
 * a presenter. Subclasses must call setBaseView and setBaseViewPresenter before user actions
 * arrive. Both fields are lateinit, and only the selection, destroy and list-change callbacks
 * check that the view is set. Query, filter, reload, delete and call actions go to the presenter,
 * which reports loading state and list changes back to the view. Selecting the tab clears
 * missed-call state, and deselecting it stops recording playback.
 */
package cz.dorvezo.softphone.history.fragment

import android.os.Bundle
import android.view.WindowManager

import cz.dorvezo.app.Application
import cz.dorvezo.libsoftphone.data.DialActionSet
import cz.dorvezo.libsoftphone.event.RemoteUser
import cz.dorvezo.softphone.app.EditModeFragment
import cz.dorvezo.softphone.call.GuiCallHandler
import cz.dorvezo.softphone.content.SoftphoneGuiContext
import cz.dorvezo.softphone.history.HistoryUtil
import cz.dorvezo.softphone.widget.EditModeBar
import cz.dorvezo.softphone.history.mvxview.BaseHistoryFragmentViewMvx
import cz.dorvezo.softphone.history.mvxview.BaseHistoryFragmentViewPresenter
import cz.dorvezo.softphone.util.RecordingPlayer

abstract class BaseHistoryFragment : EditModeFragment(), BaseHistoryFragmentViewMvx.Listener, BaseHistoryFragmentViewPresenter.Listener {
    private lateinit var baseHistoryFragmentViewMvx: BaseHistoryFragmentViewMvx
    private lateinit var baseHistoryFragmentViewPresenter: BaseHistoryFragmentViewPresenter

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Without this the fragment gets no options menu callbacks.
        setHasOptionsMenu(true)
    }

    fun setBaseView(baseViewMvx: BaseHistoryFragmentViewMvx) {
        baseHistoryFragmentViewMvx = baseViewMvx
    }

    fun setBaseViewPresenter(presenter: BaseHistoryFragmentViewPresenter) {
        baseHistoryFragmentViewPresenter = presenter
    }

    override fun getEditModeType(): Int {
        return EditModeBar.TYPE_HISTORY
    }

    override fun onCheckedChanged(checked: Boolean) {
        // Passes the edit-mode group checkbox state to the listener inherited from
        // EditModeFragment.
        onCheckedChangedListener.onGroupCheckedChanged(checked)
    }

    /**
     * The number and the last dial account are both read from the presenter's model at the same
     * list position.
     */
    override fun onInitiateCall(position: Int, das: DialActionSet) {
        HistoryUtil.performCallAction(
            baseHistoryFragmentViewPresenter.model.getNumber(position),
            baseHistoryFragmentViewPresenter.model.getLastDialAccount(position),
            das
        )
    }

    override fun getSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun onSelected() {
        super.onSelected()
        // The guard lets selection arrive before the subclass has set the view; missed-call
        // clearing still runs.
        if (this::baseHistoryFragmentViewMvx.isInitialized) baseHistoryFragmentViewMvx.updateFilterViewVisibility(true)
        // Opening history dismisses the missed-call notification and resets the shared missed
        // counter to zero.
        GuiCallHandler.getInstance().cancelMissedCallNotification()
        SoftphoneGuiContext.instance().missedCount.set(0)
    }

    override fun onDeselected() {
        super.onDeselected()
        if (this::baseHistoryFragmentViewMvx.isInitialized) baseHistoryFragmentViewMvx.updateFilterViewVisibility(false)
        // Leaving the tab stops any playback on the shared RecordingPlayer.
        RecordingPlayer.getInstance().stopRecording()
    }

    override fun onDestroy() {
        if (this::baseHistoryFragmentViewMvx.isInitialized) {
            // Removing the adapter from the flush-cache set keeps the destroyed fragment's adapter
            // from staying reachable after destroy.
            Application.onFlushCache.remove(baseHistoryFragmentViewMvx.historyAdapter)
        }
        super.onDestroy()
    }

    override fun updateQueryString(s: String) {
        // Clears the current selection before the presenter refilters, so selected items do not
        // carry over into the new result.
        adapter.selectedEvents.clear()
        baseHistoryFragmentViewPresenter.updateQueryString(s)
    }

    override fun onReloadHistoryClicked() {
        baseHistoryFragmentViewPresenter.reloadAllEvents()
    }

    override fun onFilterChanged(filter: Int) {
        baseHistoryFragmentViewPresenter.onFilterChanged(filter)
    }

    override fun onLoadInProgress(inProgress: Boolean) {
        // Unlike onEventListChanged, this does not check the view, so the presenter must not
        // report loading before setBaseView.
        baseHistoryFragmentViewMvx.showLoadInProgress(inProgress)
    }

    override fun onEventListChanged(fullReload: Boolean) {
        if (this::baseHistoryFragmentViewMvx.isInitialized) {
            baseHistoryFragmentViewMvx.refreshData()
            if (fullReload) {
                // Only a full reload jumps back to the top; a partial change keeps the scroll
                // position.
                baseHistoryFragmentViewMvx.smoothScrollToPosition(0)
            }
        }
    }

    override fun deleteSelectedItems() {
        // Positions come from the view's selection, and the presenter performs the removal.
        baseHistoryFragmentViewPresenter.deleteSelectedItems(baseHistoryFragmentViewMvx.selectedEventPositions)
    }

    override fun getAdapter(): EditModeFragment.EditModeAdapter {
        // This is the same adapter that onDestroy removes from Application.onFlushCache.
        return baseHistoryFragmentViewMvx.historyAdapter
    }

    override fun getEventForId(position: Int): RemoteUser? {
        return baseHistoryFragmentViewPresenter.model.getRemoteUserAtPosition(position)
    }

    override fun onInfoClicked(position: Int) {
        // No implementation
    }
}
