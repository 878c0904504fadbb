package cz.dorvezo.softphone.chime.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class ChimeBaseAdapter<T : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<T>() {

    companion object {
        // list item view types
        const val VIEW_TYPE_LOADING = 0
        const val VIEW_TYPE_COMMON_ITEM = 1
    }

    /**
     * Interface for listening to a new pages of data
     */
    interface Listener {
        fun isNextPageAvailable(): Boolean
    }

    /**
     * Return item view type to identify which view should be populated
     */
    override fun getItemViewType(position: Int): Int {
        // A position for which itemViewCondition is true gets the loading layout. Every other
        // position gets the common item layout.
        return if (!itemViewCondition(position)) VIEW_TYPE_COMMON_ITEM else VIEW_TYPE_LOADING
    }

    /**
     * Whether more items are loaded when scrolling down
     */
    open fun loadOnScrollingDown(): Boolean = true

    /**
     * Returns count of items, plus one for the loading item if a next page is available.
     */
    override fun getItemCount(): Int {
        // For example, 20 items with another page available give 21 rows. Position 20 is then the
        // loading row.
        return size + if (isNextPageAvailable()) 1 else 0
    }

    /*
     * Each adapter can keep pagination information in its own way
     * If returning true, will show loading bar
     */
    abstract fun isNextPageAvailable(): Boolean

    /*
     * Each adapter can keep pagination information in its own way
     */
    abstract val size: Int

    /*
     * Return true if item should be viewed with an loading item layout
     */
    abstract fun itemViewCondition(position: Int): Boolean
}
