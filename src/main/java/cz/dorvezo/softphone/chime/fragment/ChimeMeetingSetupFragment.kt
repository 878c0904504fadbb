/*
 * Shows the setup screen for a single meeting room and turns its user actions into requests to the
 * parent MeetingActionInterface. The room comes from the fragment arguments and is replaced
 * through updateRoom. A region picker and a date-time picker feed their selections back into the
 * MVx view. The view calls the listener methods here, and those forward edits as FieldChange lists
 * tagged with the room's id and version.
 */
package cz.dorvezo.softphone.chime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingSetupFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingSetupFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.utils.copyText
import cz.dorvezo.softphone.chime.utils.hideSoftKeyboard

class ChimeMeetingSetupFragment : HomeFragment(),
    ChimeMeetingSetupFragmentViewMvx.Listener,
    ClientFragment<MeetingActionInterface> {

    companion object {
        val LOG = Log(ChimeMeetingSetupFragment::class.java)
        const val MEETING_DATA_KEY = "MEETING_DATA_KEY"
        const val CLOUD_USER_NAME = "CLOUD_USER_NAME"
    }

    private lateinit var chimeMeetingSetupFragmentViewMvx: ChimeMeetingSetupFragmentViewMvx
    private lateinit var regionPickerFragment: RegionPickerFragment
    private lateinit var dateTimePicker: DateTimePicker
    /**
     * Holds the latest room; its id and version are sent with every update request, so updateRoom
     * must replace it after each server change.
     */
    private lateinit var meetingRoom: ChimeMeetingRoom

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs before anything else so the navigation bar colour is applied as soon as the view is
        // built.
        onSelected()

				// The arguments must hold a room under MEETING_DATA_KEY; if they don't, this
				// throws a NullPointerException.
				meetingRoom = arguments?.getParcelable(MEETING_DATA_KEY)!!

				// Built before the view because the view needs the initial region name; the
				// callback reads the lateinit view only when the user picks a region, by which
				// time it is assigned.
				regionPickerFragment = RegionPickerFragment(meetingRoom.mediaRegion) { name, value ->
						chimeMeetingSetupFragmentViewMvx.onRegionSelected(name, value)
				}
        chimeMeetingSetupFragmentViewMvx = ChimeMeetingSetupFragmentViewMvxImpl(
            inflater,
            container,
            meetingRoom,
						regionPickerFragment.getRegionName(),
            arguments?.getString(CLOUD_USER_NAME)
        )
        chimeMeetingSetupFragmentViewMvx.registerListener(this)

        dateTimePicker = DateTimePicker(requireActivity())
        return chimeMeetingSetupFragmentViewMvx.getRootView()
    }

    override fun onDestroyView() {
        // Hides the keyboard while the activity is still reachable, before the base class tears
        // down the view.
        lifecycleActivity.hideSoftKeyboard()
        super.onDestroyView()
    }

    override fun getParentInterface() = getParentInterface(
            MeetingActionInterface::class.java,
            this
        )

    override fun onJoinClicked(meetingId: Long, fieldChanges: List<FieldChange>) {
        // Pending edits are sent first, then the join request, so both go out with the id and
        // version read before any reply arrives.
        getParentInterface()?.onMeetingUpdateRequest(meetingRoom.id, meetingRoom.version, fieldChanges)
        getParentInterface()?.onJoinMeeting(meetingId)
    }

    override fun onCancelClicked(fieldChanges: List<FieldChange>) {
        // Edits are still submitted when the user cancels, and only after that does the screen
        // close.
        getParentInterface()?.onMeetingUpdateRequest(meetingRoom.id, meetingRoom.version, fieldChanges)
        goBack()
    }

    override fun onDeleteClicked(meetingId: Long) =
        getParentInterface()?.onDeleteMeetingRequest(meetingId)

    override fun onCopyTextClicked(text: String) {
        copyText(text)
        AndroidUtil.toast(false, R.string.chime_meeting_password_copied)
    }

    override fun onDatePickerClicked() {
        dateTimePicker.showPickDate { date ->
            chimeMeetingSetupFragmentViewMvx.onDateSelected(date)
        }
    }

    override fun onSelected() {
        super.onSelected()
        requireActivity().window.navigationBarColor =
            AndroidUtil.getColor(R.color.chime_meeting_setup_bg)
    }

    override fun onRegionPickerClicked() {
        regionPickerFragment.show(childFragmentManager, "RegionPickerFragment")
    }

    override fun onShareMeetingClicked() =
        getParentInterface()?.onShareMeetingClicked(meetingRoom)

    override fun onAssignPstnPin(meetingId: Long) =
        getParentInterface()?.onAssignPstnPinRequest(meetingId)

    override fun onDeletePstnPin(meetingId: Long) =
        getParentInterface()?.onDeletePstnPinRequest(meetingId)

    override fun onAddModerator(cloudUsername: String) =
        getParentInterface()?.onAddModeratorRequest(meetingRoom.id, cloudUsername)

    /**
     * Rebuilds the moderator id list without userId and sends it as a whole. For moderators a, b
     * and c, removing b sends ["a","c"]; an unknown id sends the list unchanged.
     */
    override fun onRemoveModerator(userId: String) {
        val moderatorsNewList = Json.Array()
        meetingRoom.moderators.map { it.id }.filter { it != userId }.forEach {
            moderatorsNewList.add(it)
        }
        val field = FieldChange("moderators", Json(moderatorsNewList))
        getParentInterface()?.onMeetingUpdateRequest(meetingRoom.id, meetingRoom.version, mutableListOf(field), true)
    }

    fun updateRoom(room: ChimeMeetingRoom) {
        // Swaps the room before refreshing the view, so later requests carry the new version.
        meetingRoom = room
        chimeMeetingSetupFragmentViewMvx.onRoomUpdate(room)
    }

    private fun goBack() {
        // The screen is deselected before the parent is told to leave it.
        onDeselected()
        getParentInterface()?.onCancelClicked()
    }

    override fun getSoftInputMode(): Int {
        // Makes the window resize around the keyboard, so the form fields stay reachable.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
}
