/*
 * Shows a meeting's participant list and a per-participant options dialog, turning taps into
 * listener calls. refreshData finds the self attendee, shows mute-all only when that attendee is
 * OWNER, and hands the collection to the adapter. The adapter calls back into this class for
 * more-options, mic and video taps, and to look up video tiles from the collection given at
 * construction. Each dialog action reports the tapped attendee's ID to every listener and then
 * closes the dialog.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeParticipantsMoreOptionsBinding
import cz.dorvezo.gui.softphone.databinding.MeetingParticipantBinding
import cz.dorvezo.softphone.chime.adapter.MeetingParticipantAdapter
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.VideoCollectionTile
import cz.dorvezo.softphone.chime.role.UserRole
import cz.dorvezo.softphone.chime.utils.getLayoutManager
import cz.dorvezo.util.ViewUtil

class MeetingParticipantsFragmentViewMvxImpl(
    inflater: LayoutInflater,
    container: ViewGroup?,
    private val videoCollectionTiles: Collection<VideoCollectionTile>,
    private val personalMeeting: Boolean
) : BaseObservableViewMvx<MeetingParticipantsFragmentViewMvx.Listener>(), MeetingParticipantsFragmentViewMvx,
    MeetingParticipantAdapter.Listener {

    private val meetingParticipantBinding: MeetingParticipantBinding =
        MeetingParticipantBinding.inflate(inflater, container, false)

    /**
     * Set only by refreshData. It stays null before the first refresh and when no attendee has
     * isSelf.
     */
    private var selfAttendee: RosterAttendee? = null

    /**
     * Assigned in init, with this class registered as the adapter's listener, so adapter callbacks
     * land in the overrides below.
     */
    private val adapter: MeetingParticipantAdapter

    init {
        rootView = meetingParticipantBinding.root

        meetingParticipantBinding.apply {
            cancelView.setOnClickListener { onCancelClicked() }

            muteAllButton.setOnClickListener { onMuteAllClicked() }

            participantListView.apply {
                layoutManager = getLayoutManager(context, LinearLayoutManager.VERTICAL)
                isNestedScrollingEnabled = false
            }
        }

        adapter = MeetingParticipantAdapter(context, this)
        meetingParticipantBinding.participantListView.adapter = adapter
    }

    /**
     * attendee.role belongs to the tapped participant, while role is the value the adapter passes,
     * which is only compared against OWNER for revoke rights. Each tap inflates a new binding and
     * builds a new dialog.
     */
    override fun onMoreClicked(attendee: RosterAttendee, role: UserRole) {
        val participantsMoreBinding = ChimeParticipantsMoreOptionsBinding.inflate(LayoutInflater.from(context))

        participantsMoreBinding.apply {
            titleView.text = attendee.attendeeName
            roleView.text = attendee.role.toString()
        }

        // In a non-personal meeting with role OWNER: a MODERATOR attendee shows revoke and hides
        // make, and any other attendee shows make and hides revoke. A non-OWNER role never sees
        // revoke.
        val isAttendeeModerator = attendee.role == UserRole.MODERATOR

        if (personalMeeting) {
            handleViewsVisibility(participantsMoreBinding, View.GONE, View.GONE)
        } else {
            handleViewsVisibility(
                participantsMoreBinding,
                modViewVisibility = if (isAttendeeModerator) View.GONE else View.VISIBLE,
                revokeModViewVisibility = if (role == UserRole.OWNER && isAttendeeModerator)
                    View.VISIBLE else View.GONE
            )
        }

        // The dialog is built before the click listeners are set, so each handler can dismiss it
        // after notifying listeners.
        val alertDialog = AlertDialog.Builder(context, R.style.ChimeMeetingOptionsDialogTheme)
            .setView(participantsMoreBinding.root)
            .create()

        ViewUtil.setDialogShowListener(alertDialog)

        participantsMoreBinding.apply {
            cancelButton.setOnClickListener { alertDialog.dismiss() }

            makeModeratorView.setOnClickListener {
                onMakeModeratorClicked(attendee.attendeeId)
                alertDialog.dismiss()
            }

            revokeModeratorView.setOnClickListener {
                onRevokeModeratorClicked(attendee.attendeeId)
                alertDialog.dismiss()
            }

            // This code never changes the kick row's visibility, so it follows the layout in every
            // meeting type and for every role.
            kickUserView.setOnClickListener {
                onKickAttendeeClicked(attendee.attendeeId)
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }

    private fun handleViewsVisibility(
        viewBinding: ChimeParticipantsMoreOptionsBinding,
        modViewVisibility: Int,
        revokeModViewVisibility: Int
    ) {
        viewBinding.apply {
            makeModeratorView.visibility = modViewVisibility
            revokeModeratorView.visibility = revokeModViewVisibility
        }
    }

    override fun refreshData(attendees: Collection<RosterAttendee>) {
        // If several attendees have isSelf, the first one in the collection's iteration order is
        // used.
        selfAttendee = attendees.firstOrNull { it.isSelf }
        meetingParticipantBinding.muteAllButton.visibility =
            if (selfAttendee?.role == UserRole.OWNER) View.VISIBLE else View.GONE

        adapter.refreshData(attendees)
    }

    /**
     * Returns null when no tile matches the ID; if several tiles match, the first found is
     * returned.
     */
    override fun getVideoCollectionTile(attendeeId: String) =
        videoCollectionTiles.find { it.videoTileState.attendeeId == attendeeId }

    override fun onMicClicked(attendeeId: String) = listeners.forEach { it.onMicClicked(attendeeId) }

    override fun onVideoClicked(attendeeId: String) = listeners.forEach { it.onVideoClicked(attendeeId) }

    private fun onCancelClicked() = listeners.forEach { it.onCancelClicked() }

    private fun onMuteAllClicked() = listeners.forEach { it.onMuteAllClicked() }

    private fun onKickAttendeeClicked(attendeeId: String) = listeners.forEach { it.onKickAttendeeClicked(attendeeId) }

    private fun onMakeModeratorClicked(attendeeId: String) = listeners.forEach { it.onMakeModeratorClicked(attendeeId) }

    private fun onRevokeModeratorClicked(attendeeId: String) = listeners.forEach { it.onRevokeModeratorClicked(attendeeId) }
}
