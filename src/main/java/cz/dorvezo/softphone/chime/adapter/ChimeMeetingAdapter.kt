/*
 * Turns a list of ChimeMeetingRoom items into rows of two layouts: personal rooms get the personal
 * item layout, and all other rooms get the general meeting item. getItemViewType picks the layout
 * and createItemViewHolder inflates the matching binding. bindItemViewHolder fills the title and
 * wires four buttons to the Listener. Join sends the room id, while setup, schedule and share send
 * the row position.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingItemBinding
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingPersonalItemBinding
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom

class ChimeMeetingAdapter(
    private val context: Context,
    private val listener: Listener
) : ChimeBaseMeetingAdapter<ChimeMeetingRoom>(context, listener) {

    companion object {
        /**
         * getItemViewType returns this for personal rooms; createItemViewHolder gives any other
         * view type the general layout.
         */
        const val VIEW_TYPE_PERSONAL_ITEM = 2
    }

    /**
     * Adds three position-based callbacks to the base listener, whose onJoinMeetingClicked
     * receives a room id here.
     */
    interface Listener : ChimeBaseMeetingAdapter.Listener {
        fun onMeetingSetupClicked(position: Int)
        fun onMeetingScheduleClicked(position: Int)
        fun onShareMeetingClicked(position: Int)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ChimeBaseMeetingViewHolder {
        return if (viewType == VIEW_TYPE_PERSONAL_ITEM) {
            val binding = ChimeMeetingPersonalItemBinding.inflate(LayoutInflater.from(context), parent, false)
            ChimeBaseMeetingViewHolder(binding)
        } else {
            val binding = ChimeMeetingItemBinding.inflate(LayoutInflater.from(context), parent, false)
            ChimeBaseMeetingViewHolder(binding)
        }
    }

    override fun bindItemViewHolder(holder: ChimeBaseMeetingViewHolder, position: Int) {
        val item = items[position]

        // A null or empty name falls back to the id as text, so an unnamed room with id 42 is
        // titled "42".
        var name = item.name
        if (name.isNullOrEmpty()) {
            name = item.id.toString()
        }

        val viewBinding = holder.viewBinding
        // The binding class was fixed by the view type at creation, so it decides which views get
        // filled; any other binding class is left untouched.
        when(viewBinding) {
            is ChimeMeetingPersonalItemBinding -> {
                viewBinding.titleTextView.text = name
                viewBinding.joinMeetingView.setOnClickListener {
                    listener.onJoinMeetingClicked(item.id)
                }
                viewBinding.setupMeetingView.setOnClickListener {
                    // position is captured when the row is bound, so these callbacks report the
                    // row's index as of its last bind.
                    listener.onMeetingSetupClicked(position)
                }
                viewBinding.scheduleMeetingView.setOnClickListener {
                    listener.onMeetingScheduleClicked(position)
                }
                viewBinding.shareMeetingView.setOnClickListener {
                    listener.onShareMeetingClicked(position)
                }
            }
            is ChimeMeetingItemBinding -> {
                viewBinding.mainTextView.text = name
                viewBinding.joinMeetingView.setOnClickListener {
                    listener.onJoinMeetingClicked(item.id)
                }
                viewBinding.setupMeetingView.setOnClickListener {
                    listener.onMeetingSetupClicked(position)
                }
                viewBinding.scheduleMeetingView.setOnClickListener {
                    listener.onMeetingScheduleClicked(position)
                }
                viewBinding.shareMeetingView.setOnClickListener {
                    listener.onShareMeetingClicked(position)
                }
                // hide the secondary text, show the action container
                viewBinding.secondaryTextView.visibility = View.GONE
                viewBinding.rightContainerView.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The size check stops an out-of-range position from indexing items. Such positions, like
        // non-personal rooms, get the base class's view type.
        if (position < size && items[position].personal) {
            return VIEW_TYPE_PERSONAL_ITEM
        }
        return super.getItemViewType(position)
    }
}
