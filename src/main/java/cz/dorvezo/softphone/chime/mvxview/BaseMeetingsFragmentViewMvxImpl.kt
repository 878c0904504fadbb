/*
 * Base for screens that show a paged list of meetings in a RecyclerView, where T is the item type
 * that the subclass's adapter shows. Scrolling, swipe-to-refresh and join clicks are turned into
 * calls on every registered Listener, and the loaded data comes back through onRefreshed.
 * Subclasses must call initialize() before onRefreshed or notifyDataSetChanged, because
 * scrollListener and baseAdapter are lateinit and are set only there.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingsBinding
import cz.dorvezo.softphone.chime.adapter.ChimeBaseMeetingAdapter
import cz.dorvezo.softphone.chime.utils.ListItemDecoration
import cz.dorvezo.softphone.chime.utils.RecyclerViewScrollListener
import cz.dorvezo.softphone.chime.utils.getLayoutManager

abstract class BaseMeetingsFragmentViewMvxImpl<T, Listener : BaseMeetingsFragmentViewMvx.Listener>
    (viewBinding: ViewBinding, isNextPageAvailable: Boolean, private val itemTopMargin: Int, private val screenTitleResId: Int) :
    BaseObservableViewMvx<Listener>(), BaseMeetingsFragmentViewMvx<T>, ChimeBaseMeetingAdapter.Listener {

    /**
     * The cast throws ClassCastException at construction if the subclass passes a binding of any
     * other type.
     */
    private val chimeMeetingBinding: ChimeMeetingsBinding = viewBinding as ChimeMeetingsBinding
    private lateinit var scrollListener: RecyclerViewScrollListener
    private var isNextPageAvailable: Boolean = false

    private lateinit var baseAdapter: ChimeBaseMeetingAdapter<T>

    init {
        this.isNextPageAvailable = isNextPageAvailable
    }

    /**
     * Calls the subclass's createAdapter() from here, so any state that the adapter needs must be
     * ready before the subclass calls this.
     */
    protected fun initialize() {
        rootView = chimeMeetingBinding.root
        // Each time the listener reaches its load trigger, loadNextPage asks every listener for
        // the next page.
        scrollListener = RecyclerViewScrollListener { loadNextPage() }
        val titleView = chimeMeetingBinding.titleView
        titleView.text = getString(screenTitleResId)
        val meetingsView = chimeMeetingBinding.meetingsView
        meetingsView.addOnScrollListener(scrollListener)
        meetingsView.layoutManager = getLayoutManager(this.context, LinearLayoutManager.VERTICAL)
        meetingsView.isNestedScrollingEnabled = false
        chimeMeetingBinding.meetingsView.addItemDecoration(ListItemDecoration(top = itemTopMargin))
        baseAdapter = createAdapter()
        meetingsView.adapter = baseAdapter
        chimeMeetingBinding.swipeRefreshLayout.setOnRefreshListener { this.onSwipeRefresh() }
    }

    abstract fun createAdapter(): ChimeBaseMeetingAdapter<T>

    /**
     * This stops the refresh spinner only if it is running, stores the new page flag, and lets the
     * scroll listener trigger again before it hands the items to the adapter.
     */
    override fun onRefreshed(items: Collection<T>, isNextPageAvailable: Boolean) {
        val swipeRefreshLayout = chimeMeetingBinding.swipeRefreshLayout
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        this.isNextPageAvailable = isNextPageAvailable
        scrollListener.loadingComplete()
        baseAdapter.refreshData(items)
    }

    /**
     * Sets the page flag to false so that isNextPageAvailable() reports no more pages until the
     * next onRefreshed. It then empties the list before the listeners reload it.
     */
    private fun onSwipeRefresh() {
        isNextPageAvailable = false
        baseAdapter.clearData()
        for (listener in getListeners()) {
            listener.onSwipeRefresh()
        }
    }

    protected fun notifyDataSetChanged() {
        baseAdapter.notifyDataSetChanged()
    }

    override fun onJoinMeetingClicked(meetingId: Long) {
        for (listener in getListeners()) {
            listener.onJoinMeetingClicked(meetingId)
        }
    }

    private fun loadNextPage() {
        for (listener in getListeners()) {
            listener.onLoadNextPage()
        }
    }

    override fun isNextPageAvailable(): Boolean {
        return isNextPageAvailable
    }
}
