/*
 * Triggers loading of the next page when a RecyclerView is scrolled near one end. onScrolled asks
 * the adapter which end matters, checks the visible positions against a two-item threshold, and
 * calls loadNextPage once. The loading flag then blocks further requests until loadingComplete is
 * called.
 */
package cz.dorvezo.softphone.chime.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.dorvezo.softphone.chime.adapter.ChimeBaseAdapter

/**
 * @param loadNextPage is called when new page should be loaded called
 */
class RecyclerViewScrollListener(private val loadNextPage: () -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Set when a page is requested and cleared only by loadingComplete, so a page is requested at
     * most once at a time.
     */
    private var loading: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dx == 0 && dy == 0) {
            //nothing was scrolled
            return
        }
        // Both casts throw if the list uses another layout manager or adapter type.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val adapter = recyclerView.adapter as ChimeBaseAdapter<*>

        val condition = if (adapter.loadOnScrollingDown()) conditionScrollingDown(layoutManager) else conditionScrollingUp(layoutManager)
        if (!loading && condition && adapter.isNextPageAvailable()) {
            loadNextPage()
            loading = true
        }
    }

    /**
     * True once the first visible position is 2 or lower, for example position 2 but not 3.
     */
    private fun conditionScrollingUp(layoutManager: LinearLayoutManager) =
            layoutManager.findFirstVisibleItemPosition() <= VISIBLE_DATA_ITEM_THRESHOLD

    /**
     * With 20 items and last visible position 18, 20 <= 18 + 2 holds. The itemCount check stops an
     * empty list from requesting pages.
     */
    private fun conditionScrollingDown(layoutManager: LinearLayoutManager) =
            layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + VISIBLE_DATA_ITEM_THRESHOLD
                    && layoutManager.itemCount != 0

    fun loadingComplete() {
        //this should be called when new page is loaded
        loading = false
    }

    companion object {
        private const val VISIBLE_DATA_ITEM_THRESHOLD = 2
    }
}
