/*
 * Presenter between a history model and the screen: as a CallLogModel.Listener it relays
 * list-change and loading events to its own listeners, and it forwards filter, query, delete and
 * reload requests to the model. setBaseModel must run before any forwarding method or the model
 * getter, since baseHistoryModel is lateinit and reading it earlier throws.
 */
package cz.dorvezo.softphone.history.mvxview

import androidx.lifecycle.LifecycleOwner

import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.history.model.BaseHistoryModel
import cz.dorvezo.softphone.history.model.CallLogModel

open class BaseHistoryFragmentViewPresenter(
    lifecycleOwner: LifecycleOwner
): CallLogModel.Listener,
    BaseObservablePresenterMvx<BaseHistoryFragmentViewPresenter.Listener>(lifecycleOwner) {

    interface Listener {
        fun onEventListChanged(reloading: Boolean)
        fun onLoadInProgress(inProgress: Boolean)
    }

    private lateinit var baseHistoryModel: BaseHistoryModel

    fun setBaseModel(model: BaseHistoryModel){
        baseHistoryModel = model
    }

    override fun onEventListChanged(reloading: Boolean) {
        listeners.forEach { it.onEventListChanged(reloading) }
    }

    override fun onLoadInProgress(inProgress: Boolean) {
        listeners.forEach { it.onLoadInProgress(inProgress) }
    }

    /**
     * Returns the same object typed as CallLogModel, which compiles only because BaseHistoryModel
     * is a CallLogModel.
     */
    val model: CallLogModel get() = baseHistoryModel

    fun updateQueryString(query: String) {
        baseHistoryModel.updateQueryString(query)
    }

    fun onFilterChanged(itemId: Int) {
        baseHistoryModel.onFilterChanged(itemId)
    }

    fun deleteSelectedItems(selectedPositions: List<Int>) {
        baseHistoryModel.deleteSelectedItems(selectedPositions)
    }

    fun reloadAllEvents() {
        baseHistoryModel.reloadAllEvents()
    }
}
