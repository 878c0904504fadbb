/*
 * Builds a call-history screen from a presenter and a view that share the presenter's model.
 * onCreateView creates the presenter first, then the view, subscribes the fragment to both, and
 * passes both to the base class. A swipe refresh reported by the view goes back to the presenter.
 */
package cz.dorvezo.softphone.history.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.softphone.history.mvxview.BroadsoftHistoryFragmentViewMvx
import cz.dorvezo.softphone.history.mvxview.BroadsoftHistoryFragmentViewMvxImpl
import cz.dorvezo.softphone.history.mvxview.BroadsoftHistoryFragmentViewPresenter

class BroadsoftHistoryFragment : BaseHistoryFragment(), BroadsoftHistoryFragmentViewMvx.Listener {

    private lateinit var historyFragmentViewMvx: BroadsoftHistoryFragmentViewMvx
    private lateinit var historyFragmentViewPresenter: BroadsoftHistoryFragmentViewPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be created before the view, because the view's constructor takes this presenter's
        // model.
        historyFragmentViewPresenter = BroadsoftHistoryFragmentViewPresenter(this)
        historyFragmentViewPresenter.run {
            registerListener(this@BroadsoftHistoryFragment)
        }
        historyFragmentViewMvx = BroadsoftHistoryFragmentViewMvxImpl(
            inflater, container,
            homeActionBarAdapter.historyFilterTextView,
            historyFragmentViewPresenter.model
        )
        historyFragmentViewMvx.run {
            registerListener(this@BroadsoftHistoryFragment)
        }
        // Both lateinit fields are set by this point, so the base class receives fully built
        // objects.
        setBaseView(historyFragmentViewMvx)
        setBaseViewPresenter(historyFragmentViewPresenter)
        return historyFragmentViewMvx.rootView
    }

    /**
     * Reported by the view, since the fragment registered as its listener, and passed to the
     * presenter.
     */
    override fun onSwipeRefresh() {
        historyFragmentViewPresenter.reloadAllEvents()
    }
}
