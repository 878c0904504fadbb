/*
 * Shows a room's moderators by display name, each with a remove button that passes the moderator's
 * id to the listener. The button is hidden on the row whose cloud username equals the user's own.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.databinding.RoomModeratorItemBinding
import cz.dorvezo.softphone.chime.data.ChimeMeetingModerator

/**
 * A room's moderators; each but the user's own can be removed.
 */
class RoomModeratorsAdapter(
    private val context: Context,
    private val cloudUserName: String?,
    private val listener: Listener
) : BaseModeratorAdapter<ChimeMeetingModerator>() {

    interface Listener {
        fun onRemoveModerator(userId: String)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        BaseModeratorViewHolder(RoomModeratorItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun bindItemViewHolder(holder: BaseModeratorViewHolder, position: Int) {
        val moderator = items[position]
        val binding = holder.viewBinding as RoomModeratorItemBinding
        binding.nameView.text = moderator.displayName
        // Kotlin equality accepts nulls, so with a null cloudUserName only a moderator whose cloud
        // username is also null has the button hidden.
        binding.removeModerator.visibility = if (moderator.cloudUsername == cloudUserName) View.GONE else View.VISIBLE
        binding.removeModerator.setOnClickListener { listener.onRemoveModerator(moderator.id) }
    }
}
