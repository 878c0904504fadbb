package cz.dorvezo.softphone.chime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeDisplayNameBinding
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.account.AccountXml
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.controller.MeetingController
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ChimeFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeFragmentViewMvxImpl
import cz.dorvezo.util.ViewUtil

/*
 * Main Fragment class for chime
 */
class ChimeFragment : ChimeBaseFragment(),
    ChimeFragmentViewMvx.Listener,
    MeetingActionInterface {
    /**
     * Companion LOG
     */
    companion object {
        val LOG = Log(ChimeFragment::class.java)
    }

    private var alertDialog: AlertDialog? = null
    private val chimeHomeFragment = ChimeHomeFragment()
    private val chimeMeetingsFragment = ChimeMeetingsFragment()
    private val chimeHistoryFragment = ChimeHistoryFragment()
    private val chimeRecordingsFragment = ChimeRecordingsFragment()
    private val chimeSettingsFragment = ChimeSettingsFragment()

    // Refreshes the account and retries the update after a 409 conflict
    private lateinit var updateAccountError: (StatusInfo) -> Unit

    // View MVX
    private lateinit var chimeFragmentViewMvx: ChimeFragmentViewMvx
    /**
     * The method is called to create the view
     *
     * @param inflater The layout inflater
     * @param container ViewGroup to which view will attached
     * @param savedInstanceState Saved state
     * @return The created view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observing with the view lifecycle owner stops updates when the view is destroyed, so a
        // recreated view does not add a second observer.
        MeetingController.getInstance().meetingRoom.observe(viewLifecycleOwner) {
            updateMeetingRoom(it)
        }
        chimeFragmentViewMvx = ChimeFragmentViewMvxImpl(inflater, container)
        setBaseView(chimeFragmentViewMvx)
        chimeFragmentViewMvx.registerListener(this)
        return chimeFragmentViewMvx.rootView
    }


    /**
     * Fragment selection callback.
     */
    override fun onSelected() {
        super.onSelected()
        getAndSaveChimeAccount()
    }

    /**
     * Fragment deselection callback.
     */
    override fun onDeselected() {
        super.onDeselected()
        // The dialog is not cancelable by the user, so it is closed here when the tab is left.
        alertDialog?.apply {
            if (isShowing) dismiss()
        }
    }

    /**
     * Cancels current action fragment is any
     * @return true if any action fragment is opened and closed.
     */
    override fun onCancelClicked(): Boolean {
        // Returns false only when nothing is shown in fragment_view. Otherwise it runs selection
        // again, cancels the pending request and removes the fragment, even if state is already
        // saved.
        childFragmentManager.findFragmentById(R.id.fragment_view)?.also {
            // Running selection again re-checks the stored display name and user id and may fetch
            // the account again.
            onSelected()
            cancelRequest()
            childFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        } ?: return false
        return true
    }

    /**
     * True if dialog need to be closed.
     */
    override fun hideDialog() = childFragmentManager.findFragmentById(R.id.fragment_view)?.let {
        it is ModeratorPresenceRequiredFragment
    } ?: false

    /**
     * If moderator is not available, showing ModeratorPresenceRequiredFragment.
     */
    override fun moderatorPresenceRequired(meetingId: Long) {
        // If the moderator fragment is already shown, it is told to wait and join again instead of
        // being replaced. Any other shown fragment is kept and nothing new is opened.
        childFragmentManager.findFragmentById(R.id.fragment_view)?.also {
            if (it is ModeratorPresenceRequiredFragment) it.waitAndJoinAgain()
        } ?: doFragmentTransaction(ModeratorPresenceRequiredFragment(meetingId))
    }

    override fun onBackPressed() = onCancelClicked()

    /**
     * Navigation item selection callback.
     * @param itemId selected item id.
     */
    override fun onNavigationItemSelected(itemId: Int) {
        val fragment: Fragment = when (itemId) {
            R.id.home -> chimeHomeFragment
            R.id.meetings -> chimeMeetingsFragment
            R.id.history -> chimeHistoryFragment
            R.id.recordings -> chimeRecordingsFragment
            R.id.settings -> chimeSettingsFragment
            else -> chimeHomeFragment
        }
        // Reuses the single instance held for each tab, and unknown ids fall back to home.
        childFragmentManager.beginTransaction().replace(R.id.content_view, fragment).commit()
    }

    /**
     * Starts meetings and notify ChimeHomeFragment to update joined mesage.
     * @param info Meeting attendee information.
     * @param room Joined meetings room.
     * @param meetingAttendees Meeting attendees information to show in ChimeHomeFragment.
     */
    override fun startMeeting(info: ChimeJoinMeetingInfo?, room: ChimeMeetingRoom?, meetingAttendees: Array<ChimeMeetingAttendee>) {
        super.startMeeting(info, room, meetingAttendees)
        (childFragmentManager.findFragmentById(R.id.content_view) as? ChimeHomeFragment)?.onMeetingJoined()
        // Closes any open action fragment once the meeting starts, after the home tab has been
        // told about the join.
        onCancelClicked()
    }

    // called when updating the meeting fails
    private fun onUpdateMeetingError(statusInfo: StatusInfo) {
        if (statusInfo.message.isNullOrEmpty().not()) {
            AndroidUtil.toast(true, statusInfo.message)
        } else if (statusInfo.message.isNullOrEmpty()) {
            AndroidUtil.toast(true, R.string.chime_meeting_data_update_error)
        }
    }

    // helper common function used by onAssignPstnPinRequest(),onDeletePstnPinRequest() and onAddModeratorRequest()
    private fun handleRoomUpdateResponse(room: ChimeMeetingRoom, statusInfo: StatusInfo, defaultError: Int) {
        if (statusInfo.success) {
            updateMeetingRoom(room)
        } else if (statusInfo.success.not()) {
            if (statusInfo.message.isNullOrEmpty()) {
                AndroidUtil.toast(true, defaultError)
            } else {
                AndroidUtil.toast(true, statusInfo.message)
            }
        }
    }

    // Call to assign the pstn pin to the meeting
    override fun onAssignPstnPinRequest(meetingId: Long) {
        progressDialog(true)
        meetingHandler.assignPstnPin(meetingId) { room, status ->
            progressDialog(false)
            // update the room or display error toast
            handleRoomUpdateResponse(room, status, R.string.chime_meeting_unable_assign_pstn_pin)
        }
    }

    // Call to delete the pstn pin previously assigned to the meeting
    override fun onDeletePstnPinRequest(meetingId: Long) {
        progressDialog(true)
        meetingHandler.deletePstnPin(meetingId) { room, status ->
            // update the room or display error toast
            progressDialog(false)
            handleRoomUpdateResponse(room, status, R.string.chime_meeting_unable_un_assign_pstn_pin)
        }
    }

    /**
     * Sends request to backend to update meeting properties.
     * @param roomId Meeting id which need to be update.
     * @param version Current meeting version.
     * @param fieldChanges Meeting fields needs to update.
     * @param show True to show progressDialog, else progressDialog will not display.
     * */
    override fun onMeetingUpdateRequest(roomId: Long, version: Long, fieldChanges: List<FieldChange>, show: Boolean) {
        // An empty change list sends nothing and leaves the progress dialog untouched.
        if (fieldChanges.isNotEmpty()) {
            progressDialog(show)
            meetingHandler.updateMeeting(
                roomId, fieldChanges.toTypedArray(),
                version, R.string.chime_meeting_data_update_error, {
                    progressDialog(false)
                    onUpdateMeetingError(it)
                },
                {
                    progressDialog(false)
                    updateMeetingRoom(it)
                }
            )
        }
    }

    /**
     * Adds moderator to the meeting.
     * @param meetingId Meeting id in which moderator need to be add.
     * @param cloudUsername Cloud user name of the new moderator.
     * */
    override fun onAddModeratorRequest(meetingId: Long, cloudUsername: String) {
        progressDialog(true)
        meetingHandler.assignModerator(meetingId, cloudUsername) { room, status ->
            progressDialog(false)
            // update the room or display error toast
            handleRoomUpdateResponse(room, status, R.string.chime_meeting_unable_add_moderator)
        }
    }

    /**
     * Deletes meeting of backend and remove from meeting list.
     * @param meetingId Meeting id which need to be delete.
     * */
    override fun onDeleteMeetingRequest(meetingId: Long) {
        progressDialog(true)
        meetingHandler.deleteMeeting(meetingId) { status ->
            progressDialog(false)
            if (status.success) {
                AndroidUtil.toast(true, R.string.chime_meeting_deleted)
                onCancelClicked()
                // The meeting is removed from the list only after the backend confirms the delete.
                // Any open action fragment is closed first.
                chimeMeetingsFragment.deleteMeeting(meetingId)
            } else if (status.message.isNullOrEmpty()) {
                AndroidUtil.toast(true, R.string.chime_meeting_delete_error)
            } else {
                AndroidUtil.toast(true, status.message)
            }
        }
    }
    /**
     * Updates user account
     * @param accountId Chime account id.
     * @param version Account version.
     * @param fieldChanges Chime account properties to update.
     */
    override fun onAccountUpdateRequest(accountId: String, version: Long, fieldChanges: List<FieldChange>) {
        if (fieldChanges.isNotEmpty()) {
            // An empty change list sends nothing. On success the returned account is stored in the
            // default account.
            updateAccount(accountId, version, fieldChanges.toTypedArray()) { isSuccess, chimeAccount ->
                if (isSuccess) {
                    saveChimeAccount(chimeAccount)
                } else {
                    AndroidUtil.toast(true, R.string.chime_settings_save_error_text)
                }
            }
        }
    }

    /**
     * New meeting created successfully.
     * @param room Created meeting room
     */
    override fun onMeetingCreated(room: ChimeMeetingRoom) {
        chimeMeetingsFragment.addMeeting(room)
    }

    /**
     * Show/hide progress dialog
     * @param show true to display and false to hide progress dialog.
     */
    override fun onShowProgressDialog(show: Boolean) {
        progressDialog(show)
    }

    /**
     * Join meeting with given meeting id
     * @param meetingId Given meeting id
     */
    override fun onJoinMeeting(meetingId: Long) {
        joinMeeting(meetingId)
    }

    /**
     * Share meeting to others.
     * @param room Meeting to share.
     */
    override fun onShareMeetingClicked(room: ChimeMeetingRoom) {
        shareMeeting(room)
    }

    /**
     * Display fragment to setup meeting properties.
     * @param room Meeting to set up.
     */
    override fun onMeetingSetup(room: ChimeMeetingRoom) {
        setupMeeting(room)
    }

    /**
     * Displays schedule meeting fragment, If room is not null then it is passed to the fragment as the selected room.
     * @param room Meeting to select in the fragment, or null.
     */
    override fun onMeetingSchedule(room: ChimeMeetingRoom?) {
        scheduleMeeting(room)
    }

    /**
     * Get navigation color.
     * @return color int value to set bottom navigation color
     */
    override fun getNavigationBarColor() = AndroidUtil.getColor(R.color.chime_meeting_home_bottom_bar_bg_color)

    private fun getCloudUserName(): String? {
        val account = Instance.Registration.getDefaultAccount()
        return if (account != null) {
            account.getString("cloud_username")
        } else {
            null
        }
    }

    private fun getDisplayName(): String? {
        val account = Instance.Registration.getDefaultAccount()
        return if (account != null) {
            account.getString("chimeDisplayName")
        } else {
            null
        }
    }

    override fun getUserId(): String? {
        val account = Instance.Registration.getDefaultAccount()
        return if (account != null) {
            account.getString("chimeUserId")
        } else {
            null
        }
    }

    private fun updateAccount(chimeAccount: ChimeAccount, displayName: String?) {
        when {
            displayName.isNullOrEmpty() -> {
                AndroidUtil.toast(true, R.string.chime_meeting_enter_display_name_msg)
            }
            // A display name containing a semicolon is refused before any request is sent. Empty
            // or null names are refused first.
            displayName.contains(";") -> {
                AndroidUtil.toast(true, R.string.chime_meeting_display_name_not_allowed_chars_msg)
            }
            else -> {
                progressDialog(true)
                updateAccount(chimeAccount.id, chimeAccount.version,
                    arrayOf(FieldChange("displayName", Json(displayName)))) { isSuccess, updateChimeAccount ->
                    progressDialog(false)
                    if (isSuccess) {
                        saveChimeAccount(updateChimeAccount)
                    } else {
                        // On failure the dialog is shown again with the account returned from the
                        // update, so the user can retry the name.
                        showDisplayNameDialog(updateChimeAccount)
                    }
                }
            }
        }
    }

    private fun updateMeetingRoom(room: ChimeMeetingRoom?) {
        room?.apply {
            chimeMeetingsFragment.updateMeeting(this)
            val fragment = childFragmentManager.findFragmentById(R.id.fragment_view)
            // Only the setup fragment is refreshed with the new room; other fragments in
            // fragment_view are left as they are.
            if (fragment != null && fragment is ChimeMeetingSetupFragment) {
                fragment.updateRoom(this)
            }
        }
    }

    private fun saveChimeAccount(chimeAccount: ChimeAccount) {
        val account = Instance.Registration.getDefaultAccount() ?: return
        // Changes are merged into a clone of the default account and then saved, rather than being
        // written into the live account object. If cloning yields null, nothing is saved.
        val updateAccount: AccountXml? = account.clone()?.apply {
            this.mergeValue("chimeDisplayName", chimeAccount.displayName, MergeableNodeAttributes.gui())
            this.mergeValue("chimeUserId", chimeAccount.id.toString(), MergeableNodeAttributes.gui())
        }
        updateAccount?.also { Instance.Registration.saveAccount(it) }
    }

    private fun setupMeeting(room: ChimeMeetingRoom) {
        // Hides any progress dialog left by the caller before the setup fragment opens.
        progressDialog(false)
        val chimeMeetingSetupFragment = ChimeMeetingSetupFragment()
        val bundle = Bundle().apply {
            putParcelable("MEETING_DATA_KEY", room)
            // The cloud user name may be null when there is no default account.
            putString("CLOUD_USER_NAME", getCloudUserName())
        }
        chimeMeetingSetupFragment.apply {
            arguments = bundle
        }
        doFragmentTransaction(chimeMeetingSetupFragment)
    }

    private fun scheduleMeeting(room: ChimeMeetingRoom?) {
        val fragment = ChimeMeetingScheduleFragment()
        // With no room, the schedule fragment gets no arguments at all.
        room?.apply {
            val bundle = Bundle().apply {
                putParcelable("selected_room", room)
            }
            fragment.arguments = bundle
        }
        doFragmentTransaction(fragment)
    }

    /**
     * Replaces whatever is in fragment_view, so only one action fragment is open at a time.
     */
    private fun doFragmentTransaction(fragment: HomeFragment) {
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_view, fragment)
        transaction.commit()
    }

    private fun showDisplayNameDialog(chimeAccount: ChimeAccount) {
        val binding = ChimeDisplayNameBinding.inflate(LayoutInflater.from(requireContext()))
        alertDialog = AlertDialog.Builder(requireContext()).setTitle(R.string.chime_meeting_required_display_name)
            .setView(binding.root)
            .setPositiveButton(R.string.lbl_continue) { _, _ ->
                val displayName = binding.displayNameView.text.toString()
                updateAccount(chimeAccount, displayName)
            }.setCancelable(false).create()
        ViewUtil.setDialogShowListener(alertDialog)
        alertDialog?.show()
    }

    private fun getAndSaveChimeAccount() {
        // User might already have been set at this point
        if (getDisplayName().isNullOrEmpty() || getUserId().isNullOrEmpty()) {
            progressDialog(true)
            meetingHandler.getAccount { chimeAccount, status ->
                progressDialog(false)
                if (status.success) {
                    if (chimeAccount.displayName.isNullOrEmpty()) {
                        // Avoids stacking a second display name dialog when selection fires again
                        // while one is already open.
                        if (alertDialog?.isShowing == true) {
                            return@getAccount
                        }
                        showDisplayNameDialog(chimeAccount)
                    } else {
                        saveChimeAccount(chimeAccount)
                    }
                } else {
                    // A failed fetch is not retried here; selecting the tab again fetches the
                    // account again.
                    if (status.message.isNullOrEmpty().not()) {
                        AndroidUtil.toast(true, status.message)
                    }
                }
            }
        }
    }

    // helper method to update the account; in-case of 409 conflict the account is refreshed
    // and the update is sent again with the refreshed version.
    private fun updateAccount(
        accountId: String,
        version: Long,
        fieldChanges: Array<FieldChange>,
        updateListener: ((isSuccess: Boolean, chimeAccount: ChimeAccount) -> Unit)
    ) {
        // Rebuilt on every call and kept in one field, so only the latest update's retry is ever
        // kept. The retry passes this same handler on, so each further 409 refreshes and retries
        // again with no limit.
        updateAccountError = {
            // need to refresh the account and update it
            meetingHandler.getAccount(true) { chimeAccount, statusInfo ->
                if (statusInfo.success) {
                    // Retries with the refreshed version and the original field changes and
                    // listener, so only the version differs from the first attempt.
                    updateAccount(accountId, chimeAccount.version, fieldChanges, updateListener, updateAccountError)
                } else {
                    AndroidUtil.toast(true, R.string.chime_settings_save_error_text)
                }
            }
        }
        updateAccount(accountId, version, fieldChanges, updateListener, updateAccountError)
    }

    fun updateAccount(
        accountId: String,
        version: Long,
        fieldChanges: Array<FieldChange>,
        updateListener: ((isSuccess: Boolean, chimeAccount: ChimeAccount) -> Unit),
        error: (StatusInfo) -> Unit
    ) {
        meetingHandler.updateAccount(accountId, fieldChanges, version) { updateChimeAccount, status ->
            // in-case of 409 conflict
            if (status.success.not() && status.errorCode.toIntOrNull() == ChimeMeetingHandler.VERSION_MISMATCH_ERROR) {
                error(status)
            } else updateListener(status.success, updateChimeAccount)
        }
    }
    /**
     * The window is not resized or panned when the keyboard opens.
     */
    override fun getSoftInputMode() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
}
