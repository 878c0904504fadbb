/*
 * Shows authorized participant names, one string per row. Each view holder inflates a participant
 * row binding, and binding writes the name at that position into its text view.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.databinding.MeetingAuthorizedParticipantBinding

class AuthorizedParticipantAdapter(
    private val context: Context
) : BaseModeratorAdapter<String>() {

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseModeratorViewHolder {
        val binding = MeetingAuthorizedParticipantBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BaseModeratorViewHolder(binding)
    }

    override fun bindItemViewHolder(holder: BaseModeratorViewHolder, position: Int) {
        // The cast holds because createItemViewHolder in this adapter wraps this binding type in
        // each holder it creates.
        val authorizedBinding = holder.viewBinding as MeetingAuthorizedParticipantBinding
        val participantName = items[position]
        authorizedBinding.participantView.text = participantName
    }
}
