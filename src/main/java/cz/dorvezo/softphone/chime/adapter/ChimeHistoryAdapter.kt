/*
 * Binds each joined meeting attempt into the shared meeting row, showing only its name and date
 * and passing the meeting id to the listener when the join button is tapped.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingItemBinding
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt

/**
 * The meetings joined: name (or id) and when, each joinable again.
 */
class ChimeHistoryAdapter(
    private val context: Context,
    private val listener: Listener
) : ChimeBaseMeetingAdapter<ChimeMeetingAttempt>(context, listener) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        ChimeBaseMeetingViewHolder(ChimeMeetingItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun bindItemViewHolder(holder: ChimeBaseMeetingViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.viewBinding as ChimeMeetingItemBinding
        // An empty name falls back to the meeting id as text, e.g. id 42 shows "42".
        binding.mainTextView.text = item.getMeetingName().ifEmpty { item.getMeetingId().toString() }
        binding.secondaryTextView.text = dateTimeFormat.format(item.getCreatedAt().toDate())
        binding.secondaryTextView.visibility = View.VISIBLE
        // The row's other controls are hidden on every bind, leaving the join button as the only
        // action.
        binding.rightContainerView.visibility = View.GONE
        binding.setupMeetingView.visibility = View.GONE
        binding.scheduleMeetingView.visibility = View.GONE
        binding.shareMeetingView.visibility = View.GONE
        binding.joinMeetingView.setOnClickListener { listener.onJoinMeetingClicked(item.getMeetingId()) }
    }
}
