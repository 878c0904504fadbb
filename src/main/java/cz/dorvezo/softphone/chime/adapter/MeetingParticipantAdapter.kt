/*
 * Binds each roster attendee into a participant row and sends mic, video and more taps to the
 * listener. The viewer's own role is read from the item marked as self, and that role decides
 * whether the rows of others can be acted on.
 */
package cz.dorvezo.softphone.chime.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.dorvezo.gui.softphone.databinding.MeetingParticipantItemBinding
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.VideoCollectionTile
import cz.dorvezo.softphone.chime.role.UserRole

/**
 * The meeting's participants with their role, microphone and video; a moderator or owner can act
 * on the others.
 */
class MeetingParticipantAdapter(
    private val context: Context,
    private val listener: Listener
) : BaseModeratorAdapter<RosterAttendee>() {

    interface Listener {
        fun onMoreClicked(attendee: RosterAttendee, role: UserRole)
        fun onMicClicked(attendeeId: String)
        fun onVideoClicked(attendeeId: String)
        fun getVideoCollectionTile(attendeeId: String): VideoCollectionTile?
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        BaseModeratorViewHolder(MeetingParticipantItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun bindItemViewHolder(holder: BaseModeratorViewHolder, position: Int) {
        val attendee = items[position]
        // Scanned on every bind; with no self item the role is NONE, so no row can be moderated.
        val selfRole = items.firstOrNull { it.isSelf }?.role ?: UserRole.NONE
        // The viewer's own row is never moderatable, not even for an owner.
        val canModerate = !attendee.isSelf && (selfRole == UserRole.OWNER || selfRole == UserRole.MODERATOR)
        val binding = holder.viewBinding as MeetingParticipantItemBinding
        binding.nameView.text = attendee.attendeeName
        binding.roleView.text = attendee.role.toString()
        binding.micView.isActivated = !attendee.isMuted
        // A missing tile counts as video off.
        binding.videoView.isActivated = listener.getVideoCollectionTile(attendee.attendeeId)?.isActive == true
        // Enabled only for an unmuted attendee; a muted attendee's mic stays disabled even for a
        // moderator.
        binding.micView.isEnabled = canModerate && !attendee.isMuted
        // Reads the activated state set just above, so video is enabled only while the attendee's
        // tile is active.
        binding.videoView.isEnabled = canModerate && binding.videoView.isActivated
        binding.moreView.visibility = if (canModerate) View.VISIBLE else View.GONE
        binding.micView.setOnClickListener { listener.onMicClicked(attendee.attendeeId) }
        binding.videoView.setOnClickListener { listener.onVideoClicked(attendee.attendeeId) }
        binding.moreView.setOnClickListener { listener.onMoreClicked(attendee, selfRole) }
    }
}
