/*
 * Builds and runs the meeting screen: it inflates the layout binding, connects the top and bottom
 * control widgets, the attendee list and a popup menu to this class, and passes user actions on to
 * every registered listener. The layout mode is kept in currentViewType, which is restored from
 * the saved bundle or defaults to gallery. Switching mode asks the binder to remove all views and
 * then lays the attendee list out again. updateActiveSpeakerView decides what the large speaker
 * area shows, using the current mode and whether shared content video is active.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingBinding
import cz.dorvezo.softphone.chime.adapter.AttendeeAdapter
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.VideoCollectionTile
import cz.dorvezo.softphone.chime.utils.ViewType
import cz.dorvezo.softphone.chime.utils.ViewType.GALLERY_VIEW
import cz.dorvezo.softphone.chime.utils.ViewType.SPEAKER_VIEW
import cz.dorvezo.softphone.chime.widget.MeetingBottomControls
import cz.dorvezo.softphone.chime.widget.MeetingTopControls
import cz.dorvezo.softphone.widget.MenuPopup

/**
 * Acts as the view for the meeting screen and also as the listener for both control bars and for
 * child changes in the meeting info container, so widget events reach its listeners without
 * another layer.
 */
class MeetingActivityViewMvxImpl(
    inflater: LayoutInflater,
    savedInstanceState: Bundle?,
    container: ViewGroup?,
    private val meetingViewBinder: MeetingViewBinder
) : BaseObservableViewMvx<MeetingActivityViewMvx.Listener>(),
    MeetingActivityViewMvx,
    MeetingBottomControls.Listener,
    MeetingTopControls.Listener,
    ViewGroup.OnHierarchyChangeListener {
    private val chimeMeetingBinding: ChimeMeetingBinding
    /**
     * Changed only by onGridClicked and onSpeakerViewClicked after construction; layout, speaker
     * selection and screen-sharing detection all read it.
     */
    private var currentViewType: ViewType
    /**
     * Owns the attendee tiles; its gallery speaker size also sets the size of the floating speaker
     * view.
     */
    private val attendeeAdapter: AttendeeAdapter
    private val menuPopup: MenuPopup
    private val progressDialog: ProgressDialog

    init {
        chimeMeetingBinding = ChimeMeetingBinding.inflate(inflater, container, false)
        rootView = chimeMeetingBinding.getRoot()
        // A non-null saved bundle must hold a ViewType under "view_type", because the result is
        // cast straight to a non-null ViewType.
        currentViewType = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("view_type") as ViewType
        } else {
            GALLERY_VIEW
        }
        // Makes the top bar's mode icon match the restored mode before any click can happen.
        when (currentViewType) {
            GALLERY_VIEW -> chimeMeetingBinding.meetingTopControlsView.updateGridIcon()
            SPEAKER_VIEW -> chimeMeetingBinding.meetingTopControlsView.updateSpeakerIcon()
            else -> {}
        }
        chimeMeetingBinding.meetingTopControlsView.listener = this
        chimeMeetingBinding.meetingBottomControlsView.listener = this
        attendeeAdapter = AttendeeAdapter(meetingViewBinder, context)
        chimeMeetingBinding.attendeesView.adapter = attendeeAdapter
        chimeMeetingBinding.meetingInfoView.setOnHierarchyChangeListener(this)
        // Menu items are keyed by the companion constants, so later visibility, text and enabled
        // changes are addressed by id rather than by position.
        menuPopup = MenuPopup(AndroidUtil.getContext(), R.layout.menu_popup)
        menuPopup.addMenu(MENU_SWITCH_CAMERA, AndroidUtil.getString(R.string.chime_meeting_meeting_switch_camera), null)
        // Starts with an empty route argument; updateAudioRouteText later replaces the whole label
        // for this id.
        menuPopup.addMenu(MENU_SWITCH_AUDIO, AndroidUtil.getString(R.string.chime_meeting_meeting_switch_audio, ""), null)
        menuPopup.addMenu(MENU_LOCK_MEETING, AndroidUtil.getString(R.string.chime_meeting_meeting_lock_meeting), null)
        menuPopup.addMenu(MENU_UNLOCK_MEETING, AndroidUtil.getString(R.string.chime_meeting_meeting_unlock_meeting), null)
        menuPopup.addMenu(MENU_MEETING_INFO, AndroidUtil.getString(R.string.chime_meeting_meeting_room_info), null)
        menuPopup.addMenu(MENU_SHARE_MEETING, AndroidUtil.getString(R.string.chime_meeting_share_meeting_room_info), null)
        menuPopup.setOnMenuItemClickListener { item -> onMenuClicked(item) }
        // A single reusable dialog that cannot be cancelled, shown and hidden through
        // progressDialog(show).
        progressDialog = ProgressDialog(context)
        progressDialog.setMessage(getString(R.string.please_wait))
        progressDialog.setCancelable(false)
        progressDialog.setIndeterminate(true)
        // Sizes the floating speaker like a speaker tile in the adapter's gallery, so gallery mode
        // shows it at the same scale.
        val viewSize = attendeeAdapter.getGallerySpeakerViewSize()
        chimeMeetingBinding.floatingSpeakerView.setViewSize(viewSize)
        chimeMeetingBinding.activeSpeakerView.setFloatingSpeakerView(
            chimeMeetingBinding.floatingSpeakerView,
            meetingViewBinder
        )
        // Scroll state is sent together with the current mode, so listeners can tell gallery
        // scrolling from scrolling the speaker strip.
        chimeMeetingBinding.attendeesView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                for (listener in getListeners()) {
                    listener.onAttendeesScrollState(currentViewType, newState)
                }
            }
        })
        // Only onChanged is overridden, so only whole-dataset change notices trigger this;
        // item-range notices go to other observer callbacks and are ignored here.
        attendeeAdapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Posting delays the listener call until after the adapter has finished
                    // sending its change notice, instead of calling back from inside it.
                    AndroidUtil.handler.post(Runnable {
                        for (listener in getListeners()) {
                            listener.onAttendeesViewTypeChanged()
                        }
                    })
                }
            }
        )
    }

    /**
     * Any child added to the info container makes it visible.
     */
    override fun onChildViewAdded(parent: View, child: View) {
        chimeMeetingBinding.meetingInfoView.setVisibility(View.VISIBLE)
    }

    /**
     * Removing any child hides the container, even if other children are still in it.
     */
    override fun onChildViewRemoved(parent: View, child: View) {
        chimeMeetingBinding.meetingInfoView.setVisibility(View.GONE)
    }

    /**
     * Gallery fills its constraints from the top-left corner. Speaker mode wraps content at the
     * bottom, on the left, or on the right while content is shared. Listeners are told the sharing
     * state first so they can change orientation before the new layout takes effect.
     */
    private fun updateAttendeesViewType() {
        val isSharing = isActiveScreenSharing
        updateScreenOrientation(isSharing)
        val params = chimeMeetingBinding.attendeesView.layoutParams as ConstraintLayout.LayoutParams
        if (currentViewType == GALLERY_VIEW) {
            params.verticalBias = 0f
            params.horizontalBias = 0f
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        } else {
            params.verticalBias = 1f
            params.horizontalBias = (if (isSharing) 1f else 0f)
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        chimeMeetingBinding.attendeesView.setLayoutParams(params)
        // The adapter gets the mode after the layout params are set, and while sharing it shows
        // only the active speaker.
        attendeeAdapter.switchViewType(currentViewType)
        attendeeAdapter.showOnlyActiveSpeaker(isSharing)
    }

    /**
     * Chooses whose video the large area shows. In speaker mode: the active speaker, else the
     * previous speaker, else whatever setSelAttendee() returns. In gallery mode: the active
     * speaker only while that attendee's list item is VISIBLE, otherwise nothing.
     */
    override fun updateActiveSpeakerView(activeSpeakerData: MeetingActivityViewMvx.ActiveSpeakerData) {
        val activeSpeaker: RosterAttendee? = when (currentViewType) {
            SPEAKER_VIEW -> if (activeSpeakerData.hasActiveSpeaker())
                activeSpeakerData.activeSpeaker
            else if (activeSpeakerData.hasPreviousSpeaker())
                activeSpeakerData.previousSpeaker
            else
                activeSpeakerData.setSelAttendee()
            GALLERY_VIEW
            -> if (activeSpeakerData.hasActiveSpeaker()
                && attendeeAdapter.getItemVisibility(activeSpeakerData.activeSpeaker!!.attendeeId) == View.VISIBLE
            ) activeSpeakerData.activeSpeaker else null

        }

        // Sharing applies only in speaker mode with at least one active content video; this branch
        // ends with a return, so the speaker logic below is skipped.
        if (isActiveScreenSharing) {
            val tiles: List<VideoCollectionTile> =
                meetingViewBinder.getVideoTiles(MeetingViewBinder.VideoPriority.CONTENT).filter{ it.isActive}
            // With several active content tiles, the one tied to the chosen speaker is shown; if
            // that speaker is null or has no content tile, the view keeps what it had. With one
            // tile, that tile is shown whoever is speaking.
            if (tiles.size > 1) {
                if (activeSpeaker != null) {
                    val tile = meetingViewBinder.findActiveVideo(
                        activeSpeaker.attendeeId,
                        MeetingViewBinder.VideoPriority.CONTENT
                    )
                    if (tile != null) {
                        chimeMeetingBinding.activeSpeakerView.showScreenSharing(tile, meetingViewBinder)
                    }
                }
            } else {
                chimeMeetingBinding.activeSpeakerView.showScreenSharing(tiles.first(), meetingViewBinder)
            }
            chimeMeetingBinding.activeSpeakerView.setVisibility(View.VISIBLE)
            // Shadows behind the control bars follow whether shared video is actually showing.
            showControlsShadowing(chimeMeetingBinding.activeSpeakerView.hasScreenSharingVideo())
            return
        }
        if (activeSpeaker != null) {
            chimeMeetingBinding.activeSpeakerView.setVisibility(View.VISIBLE)
            // In speaker mode the speaker fills the area; in gallery mode the speaker goes into
            // the floating view set up in init.
            when (currentViewType) {
                ViewType.SPEAKER_VIEW -> chimeMeetingBinding.activeSpeakerView.showActiveSpeaker(
                    activeSpeaker,
                    meetingViewBinder
                )

                GALLERY_VIEW -> chimeMeetingBinding.activeSpeakerView.showFloatingActiveSpeaker(
                    activeSpeaker,
                    meetingViewBinder
                )
            }
        } else {
            // With no speaker chosen, the area is hidden and its video is cleared through the
            // binder.
            chimeMeetingBinding.activeSpeakerView.setVisibility(View.GONE)
            chimeMeetingBinding.activeSpeakerView.clearView(meetingViewBinder)
        }
        showControlsShadowing(chimeMeetingBinding.activeSpeakerView.hasActiveSpeakerVideo())
    }

    /**
     * Maps popup ids to listener calls; an id with no branch does nothing.
     */
    private fun onMenuClicked(item: Int) {
        when (item) {
            MENU_SWITCH_CAMERA -> for (listener in getListeners()) {
                listener.onSwitchCameraClicked()
            }

            MENU_SHARE_MEETING -> for (listener in getListeners()) {
                listener.onShareMeetingClicked()
            }

            MENU_LOCK_MEETING -> for (listener in getListeners()) {
                listener.onLockMeetingClicked()
            }

            MENU_UNLOCK_MEETING -> for (listener in getListeners()) {
                listener.onUnlockMeetingClicked()
            }

            MENU_MEETING_INFO -> for (listener in getListeners()) {
                listener.onInfoClicked()
            }

            MENU_SWITCH_AUDIO -> for (listener in getListeners()) {
                listener.onSwitchAudioClicked()
            }
        }
    }

    private fun showControlsShadowing(show: Boolean) {
        chimeMeetingBinding.topControlsShadow.setVisibility(if (show) View.VISIBLE else View.GONE)
        chimeMeetingBinding.bottomControlsShadow.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Showing or hiding twice has no extra effect, because each action first checks isShowing().
     */
    override fun progressDialog(show: Boolean) {
        if (show) {
            if (!progressDialog.isShowing()) progressDialog.show()
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss()
        }
    }

    override fun updateAttendee(attendee: RosterAttendee) {
        attendeeAdapter.updateItem(attendee)
    }

    override fun refreshAttendees(attendees: Collection<RosterAttendee>) {
        attendeeAdapter.refreshData(attendees)
    }

    /**
     * The layout is applied again after videos refresh, because sharing state, and so orientation
     * and list position, depend on the active content videos.
     */
    override fun updateAttendeeVideos() {
        attendeeAdapter.updateVideos()
        updateAttendeesViewType()
    }

    private fun updateScreenOrientation(isScreenSharing: Boolean) {
        for (listener in getListeners()) {
            listener.onUpdateScreenOrientation(isScreenSharing)
        }
    }

    /**
     * Gallery mode never counts as sharing, even when content video is active.
     */
    private val isActiveScreenSharing: Boolean
        get() = currentViewType == ViewType.SPEAKER_VIEW && meetingViewBinder.getActiveVideoCount(MeetingViewBinder.VideoPriority.CONTENT)  > 0

    /**
     * Assigns the mode first, because updateAttendeesViewType and isActiveScreenSharing read
     * currentViewType.
     */
    override fun onGridClicked() {
        currentViewType = GALLERY_VIEW
        meetingViewBinder.removeAllViews()
        updateAttendeesViewType()
    }

    override fun onSpeakerViewClicked() {
        currentViewType = ViewType.SPEAKER_VIEW
        meetingViewBinder.removeAllViews()
        updateAttendeesViewType()
    }

    override fun updateAudioRouteText(routeText: String) {
        menuPopup.changeMenuText(routeText, MENU_SWITCH_AUDIO)
    }

    /**
     * Switch camera appears in the menu only while local video is on.
     */
    override fun onVideoStarted(videoStarted: Boolean) {
        menuPopup.changeMenuVisibility(videoStarted, MENU_SWITCH_CAMERA)
        chimeMeetingBinding.meetingBottomControlsView.updateVideoIcon(videoStarted)
    }

    /**
     * Lock is shown to a moderator of an unlocked meeting, and unlock to a moderator of a locked
     * one. For example, moderator=true, locked=true, serverResponse=false hides lock and shows
     * unlock disabled. Lock's enabled state changes only while lock is visible, but unlock's is
     * always set.
     */
    override fun updateLockMeetingMenu(moderator: Boolean, locked: Boolean, serverResponse: Boolean) {
        menuPopup.changeMenuVisibility(moderator && !locked, MENU_LOCK_MEETING)
        menuPopup.changeMenuVisibility(moderator && locked, MENU_UNLOCK_MEETING)
        if (moderator && !locked) menuPopup.setEnabledMenu(MENU_LOCK_MEETING, serverResponse)
        menuPopup.setEnabledMenu(MENU_UNLOCK_MEETING, serverResponse)
    }

    /**
     * Lets the owner read the mode, for example to store it under "view_type" when saving state.
     */
    override fun getCurrentViewType(): ViewType  {
        return currentViewType
    }

    override fun onMoreClicked(v: View) {
        menuPopup.show(v)
    }

    override fun updateRecordingState(enabled: Boolean) {
        chimeMeetingBinding.meetingBottomControlsView.updateRecordingStateEnabled(enabled)
    }

    override fun updateRecordingStartedByMe(startedByMe: Boolean, startAnimation: Boolean) {
        chimeMeetingBinding.meetingBottomControlsView.updateRecordingStartedByMe(
            startedByMe,
            startAnimation
        )
    }

    override fun updateMicIcon(muted: Boolean) {
        chimeMeetingBinding.meetingBottomControlsView.updateMicIcon(muted)
    }

    override fun onGroupClicked() {
        for (listener in getListeners()) {
            listener.onGroupClicked()
        }
    }

    override fun onChatClicked() {
        for (listener in getListeners()) {
            listener.onChatClicked()
        }
    }

    override fun onMicClicked() {
        for (listener in getListeners()) {
            listener.onMicClicked()
        }
    }

    override fun onVideoClicked() {
        for (listener in getListeners()) {
            listener.onVideoClicked()
        }
    }

    override fun onVideoLongClicked() {
        for (listener in getListeners()) {
            listener.onVideoLongClicked()
        }
    }

    override fun onEndMeetingClicked() {
        for (listener in getListeners()) {
            listener.onEndMeetingClicked()
        }
    }

    /**
     * The listener method is named onScreenShareClick, unlike the widget callback.
     */
    override fun onScreenShareClicked() {
        for (listener in getListeners()) {
            listener.onScreenShareClick()
        }
    }

    override fun onRecordMeetingClicked() {
        for (listener in getListeners()) {
            listener.onRecordMeetingClicked()
        }
    }

    /**
     * Popup item ids; each must be distinct, because MenuPopup finds items by these values.
     */
    companion object {
        const val MENU_MEETING_INFO = 0
        const val MENU_SHARE_MEETING = 1
        const val MENU_SWITCH_CAMERA = 2
        const val MENU_LOCK_MEETING = 3
        const val MENU_UNLOCK_MEETING = 4
        const val MENU_SWITCH_AUDIO = 5
    }
}
