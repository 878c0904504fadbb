/*
 * Base for the Chime tab's paged lists. Items live in a list that refreshData replaces and
 * clearData empties, and any position at or past its size counts as the loading row. Whether
 * another page exists is asked of the listener on every check. The loading row gets the progress
 * layout and is never bound; all other rows are created and bound by the subclass.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cz.dorvezo.gui.softphone.databinding.ChimeItemProgressBinding
import cz.dorvezo.softphone.chime.utils.DATE_TIME_FORMAT_USER
import java.text.SimpleDateFormat

/**
 * A paged list of the Chime tab: the loaded items, then a loading row while another page is
 * available; [dateTimeFormat] formats the items' dates.
 */
abstract class ChimeBaseMeetingAdapter<T>(
    private val context: Context,
    private val listener: Listener,
    dateFormat: String = DATE_TIME_FORMAT_USER
) : ChimeBaseAdapter<ChimeBaseMeetingAdapter.ChimeBaseMeetingViewHolder>() {

    interface Listener : ChimeBaseAdapter.Listener {
        fun onJoinMeetingClicked(meetingId: Long)
    }

    class ChimeBaseMeetingViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    protected val items = mutableListOf<T>()
    /**
     * Built once from the pattern, DATE_TIME_FORMAT_USER by default, and shared by every row a
     * subclass binds; SimpleDateFormat takes the device's default locale.
     */
    protected val dateTimeFormat = SimpleDateFormat(dateFormat)

    override val size: Int get() = items.size

    fun refreshData(data: Collection<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun isNextPageAvailable() = listener.isNextPageAvailable()

    /**
     * E.g. with 5 items, positions 0 to 4 are items and position 5 is the loading row.
     */
    override fun itemViewCondition(position: Int) = position >= size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChimeBaseMeetingViewHolder =
        if (viewType == VIEW_TYPE_LOADING) {
            ChimeBaseMeetingViewHolder(ChimeItemProgressBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            createItemViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: ChimeBaseMeetingViewHolder, position: Int) {
        // Positions past the items are skipped, since the progress row has nothing to fill.
        if (!itemViewCondition(position)) bindItemViewHolder(holder, position)
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): ChimeBaseMeetingViewHolder

    abstract fun bindItemViewHolder(holder: ChimeBaseMeetingViewHolder, position: Int)
}
