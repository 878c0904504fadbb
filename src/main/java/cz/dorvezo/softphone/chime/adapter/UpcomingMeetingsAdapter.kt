/*
 * Shows upcoming calendar events in a RecyclerView as meeting rows, plus a progress row for
 * positions past the end of the list. refreshList replaces the backing list, sorts it by start
 * date and redraws everything. Binding reads that list by position. Each holder's click listeners
 * read it by adapterPosition when clicked and pass the event to the Listener. A running meeting
 * shows its join view instead of the info view.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cz.dorvezo.gui.softphone.databinding.ChimeItemProgressBinding
import cz.dorvezo.gui.softphone.databinding.ChimeScheduleMeetingItemBinding
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.utils.getStringDateClient

class UpcomingMeetingsAdapter(private val context: Context,
                              private val listener: Listener) : ChimeBaseAdapter<UpcomingMeetingsAdapter.UpcomingMeetingsHolder>() {
    /**
     * Backing list read by binding and by the click listeners; only refreshList replaces its
     * contents.
     */
    private val events = mutableListOf<ChimeCalendarEvent>()

    /**
     * Both patterns go to getStringDateClient, so the same start date is shown once as a time and
     * once as day and month.
     */
    private val timeFormat = "HH:mm"
    private val dateFormat = "d MMM"

    interface Listener {
        fun onUpcomingEventClicked(event: ChimeCalendarEvent)
        fun onUpcomingEventInfoClicked(event: ChimeCalendarEvent)
        fun onUpcomingEventJoinClicked(event: ChimeCalendarEvent)
    }

    override val size: Int get() {
        return events.count()
    }

    /**
     * Positions at or past the end of events count as the non-event row; with 3 events, position 3
     * meets this condition.
     */
    override fun itemViewCondition(position: Int): Boolean {
        return position >= size
    }

    fun refreshList(events: Collection<ChimeCalendarEvent>) {
        this.events.clear()
        this.events.addAll(events)
        // The collection is copied rather than kept, so later changes by the caller don't reach
        // the adapter; sorting is skipped for 0 or 1 items.
        if (this.events.size > 1) {
            this.events.sortBy { it.eventStartDate }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingMeetingsHolder {
        // The view type decides which binding is inflated; the holder and onBindViewHolder later
        // branch on that binding's class.
        return if (viewType == VIEW_TYPE_COMMON_ITEM) {
            UpcomingMeetingsHolder(ChimeScheduleMeetingItemBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            UpcomingMeetingsHolder(ChimeItemProgressBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: UpcomingMeetingsHolder, position: Int) {
        // Progress rows have nothing to bind.
        when (val binding = holder.itemBinding) {
            is ChimeScheduleMeetingItemBinding -> {
                val event = events[position]
                val time = getStringDateClient(event.eventStartDate, timeFormat)
                val date = getStringDateClient(event.eventStartDate, dateFormat)
                // Read once so both visibility settings below agree.
                val isMeetingRunning = event.isMeetingRunning()
                binding.run {
                    titleView.text = event.title
                    timeView.text = time
                    dateView.text = date
                    infoView.visibility = if (isMeetingRunning) View.GONE else View.VISIBLE
                    meetingRunningView.visibility = if (isMeetingRunning) View.VISIBLE else View.GONE
                }
            }
            else -> {}
        }
    }

    inner class UpcomingMeetingsHolder(val itemBinding: ViewBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Listeners are set once per holder and look up the event at click time, so a recycled
         * holder acts on the row it currently shows.
         */
        init {
            itemView.setOnClickListener {
                // getOrNull ignores clicks when adapterPosition is NO_POSITION (-1) or past the
                // list, as on the progress row.
                events.getOrNull(adapterPosition)?.let { listener.onUpcomingEventClicked(it) }
            }
            when (itemBinding) {
                is ChimeScheduleMeetingItemBinding -> {
                    itemBinding.run {
                        infoView.setOnClickListener {
                            // These listeners exist only on meeting rows, whose positions lie
                            // inside events, so indexing directly is used here.
                            listener.onUpcomingEventInfoClicked(events[adapterPosition])
                        }
                        meetingRunningView.setOnClickListener {
                            listener.onUpcomingEventJoinClicked(events[adapterPosition])
                        }
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Reports another page as available only while the list is empty, for example before the first
     * refreshList.
     */
    override fun isNextPageAvailable(): Boolean {
        return events.isEmpty()
    }
}
