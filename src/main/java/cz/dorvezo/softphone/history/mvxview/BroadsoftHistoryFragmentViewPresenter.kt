/*
 * Presenter for the Broadsoft history screen: it installs a BroadsoftHistoryModel as the base
 * model and loads all events when it is created. When the call repository changes, it reloads
 * history only if no non-terminal calls remain.
 */
package cz.dorvezo.softphone.history.mvxview

import androidx.lifecycle.LifecycleOwner

import cz.dorvezo.ali.Log
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.support.Listeners
import cz.dorvezo.softphone.history.model.BroadsoftHistoryModel

class BroadsoftHistoryFragmentViewPresenter(
    lifecycleOwner: LifecycleOwner
): BaseHistoryFragmentViewPresenter(lifecycleOwner), Listeners.OnCallRepositoryChanged {

    private val broadsoftHistoryModel = BroadsoftHistoryModel(this)

    init {
        // The model must be installed before reloading, since the base forwarding methods read it.
        setBaseModel(broadsoftHistoryModel)
        broadsoftHistoryModel.reloadAllEvents()
    }

    override fun onCallRepositoryChanged() {
        val calls = Instance.Calls.Conferences.list()
        if (calls.isEmpty()) {
            LOG.debug("Call repository empty")
        }
        // For example, a count of 1 skips the reload, and the next change at 0 reloads.
        if (Instance.Calls.getNonTerminalCount() == 0) {
            reloadAllEvents()
        }
    }

    companion object {
        private val LOG = Log(BroadsoftHistoryFragmentViewPresenter::class.java)
    }
}
