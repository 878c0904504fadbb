/*
 * Joins a meeting from a conferencing fragment. joinMeeting checks the audio permissions, requests
 * any that are missing and retries once all of them have answered. It then asks the shared
 * ChimeMeetingHandler to join and routes the callback through onJoinMeeting. On success it starts
 * MeetingActivity with the join data in intent extras. On failure, handleFailure maps the reason
 * to a password prompt, a subclass hook or a toast. Selecting the fragment swaps in its navigation
 * bar colour, and deselecting restores the saved one.
 */
package cz.dorvezo.softphone.chime.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.permission.Permission
import cz.dorvezo.softphone.app.ConferencingFragment
import cz.dorvezo.softphone.chime.MeetingActivity
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FailureReason
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.mvxview.ChimeBaseFragmentViewMvx
import cz.dorvezo.softphone.chime.utils.getAggregatedMeetingInfo
import cz.dorvezo.util.Util

abstract class ChimeBaseFragment : ConferencingFragment(), ChimeBaseFragmentViewMvx.Listener {
    companion object {
        val CHIME_PERMISSIONS: Permission =
            Permission.fromStrings(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO)
        const val MIME_TYPE = "text/plain"
    }

    /**
     * Counts permission callbacks. The join is retried only when this count equals the number of
     * requested permission strings.
     */
    private var permissionResultCount = 0
    protected var meetingId: Long = 0
    /**
     * -1 means no join is in flight. cancelRequest acts only on positive ids, and onJoinMeeting
     * sets it back to -1.
     */
    private var requestId: Int = -1
    protected lateinit var meetingHandler: ChimeMeetingHandler
    /**
     * Holds the bar colour saved in onSelected so onDeselected can restore it. -1 marks that
     * nothing is saved.
     */
    private var navigationBarColor: Int = -1

    private lateinit var chimeBaseViewMvx: ChimeBaseFragmentViewMvx

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        meetingHandler = ChimeMeetingHandler.getInstance()
    }

    open fun getNavigationBarColor(): Int {
        return AndroidUtil.getColor(R.color.chime_meeting_home_bottom_bar_color)
    }

    override fun onDeselected() {
        super.onDeselected()
        if (navigationBarColor != -1) {
            requireActivity().window.navigationBarColor = navigationBarColor
        }
        navigationBarColor = -1
    }

    override fun onSelected() {
        super.onSelected()
        navigationBarColor = requireActivity().window.navigationBarColor
        requireActivity().window.navigationBarColor = getNavigationBarColor()
    }

    private fun hasPermissionsAlready(): Boolean {
        return CHIME_PERMISSIONS.permissionStrings.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The empty default password marks a first attempt, and the password dialog calls back here
     * with the typed text. Without permissions, the join is deferred to onPermissionResult, which
     * retries with the stored meetingId and no password.
     */
    protected open fun joinMeeting(meetingId: Long, password: String = "") {
        this.meetingId = meetingId
        if (hasPermissionsAlready()) {
            progressDialog(true)
            requestId =
                meetingHandler.joinMeeting(meetingId, password) { info, meetingRoom, meetingAttendees, statusInfo ->
                    onJoinMeeting(info, meetingRoom, meetingAttendees, statusInfo)
                }
        } else {
            progressDialog(false)
            AndroidUtil.toast(true, R.string.chime_permission_error)
            CHIME_PERMISSIONS.request { permission, status ->
                onPermissionResult(permission, status)
            }
        }
    }

    protected fun cancelRequest() {
        if (requestId > 0) meetingHandler.cancelRequest(requestId)
    }

    /**
     * The status is ignored. The retry happens whether or not each permission was granted, because
     * joinMeeting checks the permissions again itself.
     */
    private fun onPermissionResult(permission: String, status: Permission.Status) {
        permissionResultCount++
        if (permissionResultCount == CHIME_PERMISSIONS.permissionStrings.size) {
            joinMeeting(meetingId)
        }
    }

    /**
     * Open so subclasses can change how the meeting screen starts. The attendee array is copied
     * into an ArrayList because the parcelable extra takes a list.
     */
    protected open fun startMeeting(info: ChimeJoinMeetingInfo?, room: ChimeMeetingRoom?, meetingAttendees: Array<ChimeMeetingAttendee>) {
        val intent = Intent(lifecycleActivity, MeetingActivity::class.java).apply {
            putExtra("extra_meeting_join_response", info)
            putExtra("extra_meeting_data_info", room)
            putExtra("extra_chime_meeting_self_user_id", getUserId())
            putParcelableArrayListExtra(
                "extra_chime_meeting_attendees",
                ArrayList<ChimeMeetingAttendee>().apply { addAll(meetingAttendees) }
            )
        }
        startActivity(intent)
    }

    /**
     * Runs from the handler callback. Clearing requestId first keeps cancelRequest from cancelling
     * a request that has already finished.
     */
    protected fun onJoinMeeting(meetingInfo: ChimeJoinMeetingInfo?, room: ChimeMeetingRoom, meetingAttendees: Array<ChimeMeetingAttendee>, statusInfo: StatusInfo) {
        requestId = -1
        progressDialog(false)
        if (statusInfo.success) {
            startMeeting(meetingInfo, room, meetingAttendees)
        } else {
            handleFailure(statusInfo)
        }
    }

    /**
     * Only PasswordRequired and ModeratorPresenceRequired lead to further action. The error
     * reasons show a fixed string, and any unlisted reason shows nothing.
     */
    private fun handleFailure(info: StatusInfo) {
        when (info.reason) {
            FailureReason.PasswordRequired -> requestPasswordAndJoin()
            FailureReason.ModeratorPresenceRequired -> moderatorPresenceRequired(meetingId)
            FailureReason.CidOrNetworkMismatch -> chimeMeetingError(R.string.chime_meeting_cid_mismatch)
            FailureReason.MeetingSessionLocked -> chimeMeetingError(R.string.chime_meeting_meeting_locked)
            FailureReason.Blacklist -> chimeMeetingError(R.string.chime_meeting_user_blocked_by_service_provider)
            // With reason None, the server's message is shown when present, and otherwise a
            // generic start error.
            FailureReason.None -> {
                if (info.message.isNullOrEmpty()) chimeMeetingError(R.string.chime_meeting_start_error)
                else AndroidUtil.toast(true, info.message)
            }
            else -> {}
        }
    }

    /**
     * The dialog's callback rejoins the same meetingId with the typed password, so the permission
     * check runs again.
     */
    private fun requestPasswordAndJoin() {
        RequestPasswordFragment {
            joinMeeting(meetingId, it)
        }.show(childFragmentManager, "RequestPasswordFragment")
    }

    private fun chimeMeetingError(@StringRes errorRes: Int) {
        progressDialog(false)
        AndroidUtil.toast(true, errorRes)
    }

    // The view may not be attached yet; subclasses can also suppress the dialog.
    protected fun progressDialog(show: Boolean = false) {
        if (!this::chimeBaseViewMvx.isInitialized) return
        if (hideDialog()) return
        chimeBaseViewMvx.progressDialog(show)
    }

    /**
     * Shares the text built by getAggregatedMeetingInfo as plain text, with share and subject
     * labels taken from string resources.
     */
    protected fun shareMeeting(room: ChimeMeetingRoom) {
        Util.shareFile(
            lifecycleActivity,
            getAggregatedMeetingInfo(room),
            getString(R.string.lbl_event_share),
            MIME_TYPE,
            getString(R.string.chime_meeting_share_meeting_room_info),
            null,
            null
        )
    }

    /**
     * Until this is called, progressDialog does nothing.
     */
    protected open fun setBaseView(baseViewMvx: ChimeBaseFragmentViewMvx) {
        chimeBaseViewMvx = baseViewMvx
    }

    protected abstract fun hideDialog(): Boolean

    protected abstract fun moderatorPresenceRequired(meetingId: Long)

    protected abstract fun getUserId(): String?
}
