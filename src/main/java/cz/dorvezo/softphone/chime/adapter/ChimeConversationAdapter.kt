/*
 * Adapter for a meeting's chat. While the listener reports older pages, position 0 is the loading
 * row and every message moves down by one. Each bound message shows a date row only when its day
 * differs from the previous message's, along with the sender's attendee name if the lookup finds
 * one, its time, and a spinner or failure mark from its status.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cz.dorvezo.gui.softphone.databinding.ChimeConversationItemBinding
import cz.dorvezo.gui.softphone.databinding.ChimeItemProgressBinding
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.MessageStatus
import cz.dorvezo.softphone.chime.utils.DATE_FORMAT_USER
import cz.dorvezo.softphone.chime.utils.getStringDateClient

/**
 * The meeting's chat, oldest first, with a loading row on top while older pages remain; a date
 * row starts each day, and a message shows whether it is still sending or failed.
 */
class ChimeConversationAdapter(
    private val context: Context,
    private val getAttendeeName: (String) -> String?,
    private val listener: ChimeBaseAdapter.Listener
) : ChimeBaseAdapter<ChimeConversationAdapter.MessageHolder>() {

    class MessageHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private val messages = mutableListOf<ChimeChatMessage>()

    override val size: Int get() = messages.size

    fun refreshData(data: List<ChimeChatMessage>) {
        messages.clear()
        messages.addAll(data)
        notifyDataSetChanged()
    }

    override fun loadOnScrollingDown() = false

    override fun isNextPageAvailable() = listener.isNextPageAvailable()

    /**
     * Only position 0, and only while another page is available; otherwise position 0 is the
     * oldest message.
     */
    override fun itemViewCondition(position: Int) = isNextPageAvailable() && position == 0

    /**
     * Undoes the shift from the loading row: with a page pending, position 3 reads messages[2].
     */
    private fun messageAt(position: Int) = messages[if (isNextPageAvailable()) position - 1 else position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val inflater = LayoutInflater.from(context)
        return MessageHolder(
            if (viewType == VIEW_TYPE_LOADING) ChimeItemProgressBinding.inflate(inflater, parent, false)
            else ChimeConversationItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        // The loading row's binding is not a conversation item, so that row is left as inflated.
        val binding = holder.binding as? ChimeConversationItemBinding ?: return
        val message = messageAt(position)
        val date = message.createdAt.toDate()
        val day = getStringDateClient(date, DATE_FORMAT_USER)
        // Finds the message again by indexOf; at index 0 there is no previous message, so the
        // oldest held message always shows its day.
        val previous = messages.indexOf(message).takeIf { it > 0 }?.let { messages[it - 1] }
        // E.g. the first message of a new day shows the date row, while a second message on that
        // day hides it.
        val newDay = previous == null || getStringDateClient(previous.createdAt.toDate(), DATE_FORMAT_USER) != day
        binding.chatDateView.visibility = if (newDay) View.VISIBLE else View.GONE
        binding.chatDateView.setDate(day)
        // The live attendee name comes first; the message's own display name is used when the
        // lookup returns null.
        binding.nameView.text = getAttendeeName(message.senderAccountId) ?: message.displayName
        binding.messageView.text = message.content
        binding.timeView.text = getStringDateClient(date, "HH:mm")
        val status = MessageStatus.from(message.status)
        // Both marks are reset on every bind, so a recycled row never keeps another message's
        // status.
        binding.progressbar.visibility = if (status == MessageStatus.SENDING) View.VISIBLE else View.GONE
        binding.failedView.visibility = if (status == MessageStatus.FAILED) View.VISIBLE else View.GONE
    }
}
