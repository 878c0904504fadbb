/*
 * Drives a screen for booking a meeting room into the device calendar. onCreateView builds the
 * view and presenter, registers this fragment as listener on both, and then relays view actions to
 * the presenter and presenter results back to the view. Room choice goes through a paged
 * ListItemPickerDialog that is fed by the presenter's roomsSelectionData. Pressing next checks the
 * chosen time before booking: a clear slot is scheduled at once, otherwise the view shows what
 * clashes. The parent's progress dialog is turned on before scheduling and off on success, on
 * cancel, or when the view is torn down.
 */
package cz.dorvezo.softphone.chime.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeSelectRoomItemBinding
import cz.dorvezo.libsoftphone.permission.Permission
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingScheduleFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingScheduleFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.mvxview.ChimeMeetingSchedulePresenter
import cz.dorvezo.softphone.chime.utils.hideSoftKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChimeMeetingScheduleFragment : HomeFragment(),
    ChimeMeetingScheduleFragmentViewMvx.Listener,
    ChimeMeetingSchedulePresenter.Listener,
    ClientFragment<MeetingActionInterface>,
    ListItemPickerDialog.DialogInterface<ChimeMeetingRoom>,
    ChimeScheduleConflictsDialog.DialogInterface {

    companion object {
        /**
         * Argument key for a ChimeMeetingRoom parcelable that preselects the room when the screen
         * opens.
         */
        const val SELECTED_ROOM = "selected_room"

        val LOG = Log(ChimeMeetingScheduleFragment::class.java)
    }

    private lateinit var chimeMeetingScheduleFragmentViewMvx: ChimeMeetingScheduleFragmentViewMvx

    private lateinit var chimeMeetingScheduleFragmentPresenter: ChimeMeetingSchedulePresenter

    /**
     * Recreated on every onCreateView, so it cannot be touched before the view exists.
     */
    private lateinit var roomSelectionPicker: ListItemPickerDialog<ChimeMeetingRoom>

    /**
     * Main-thread scope used by onNextClicked, so presenter calls and view updates both run on the
     * UI thread.
     */
    private val mainDispatcher = CoroutineScope(Dispatchers.Main)

    /**
     * The qualified super call picks the ClientFragment default lookup of the parent interface.
     */
    override fun getParentInterface(
        interfaceClass: Class<MeetingActionInterface>,
        fragment: Fragment
    ): MeetingActionInterface? =
        super<ClientFragment>.getParentInterface(interfaceClass, fragment)

    /**
     * Keeps the window from resizing or panning when the soft keyboard opens.
     */
    override fun getSoftInputMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs first so the navigation bar colour is set as soon as the view is built.
        onSelected()

        // Both calendar permissions are needed; if the request reports them as not granted, a
        // toast is shown and the screen is left through goBack.
        Permission.fromStrings(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
        ).request { _, status ->
            if (!status.isGranted) {
                AndroidUtil.toast(
                    true,
                    R.string.chime_permission_error_calendar
                )
                goBack()
            }
        }

        chimeMeetingScheduleFragmentViewMvx =
            ChimeMeetingScheduleFragmentViewMvxImpl(
                inflater,
                container,
                childFragmentManager
            ).apply {
                registerListener(this@ChimeMeetingScheduleFragment)
            }

        chimeMeetingScheduleFragmentPresenter = ChimeMeetingSchedulePresenter(this).apply {
            registerListener(this@ChimeMeetingScheduleFragment)
        }

        roomSelectionPicker = ListItemPickerDialog()
        roomSelectionPicker.setTitle(AndroidUtil.getString(R.string.chime_meeting_schedule_event_select_room_hint))

        // Each new room list from the presenter is handed to the picker; tying the observer to
        // viewLifecycleOwner stops updates once the view is destroyed.
        chimeMeetingScheduleFragmentPresenter.roomsSelectionData.observe(viewLifecycleOwner) {
            roomSelectionPicker.refreshList(it)
        }

        // If there are no arguments or no room under the key, the room selection is left empty.
        arguments?.getParcelable<ChimeMeetingRoom>(SELECTED_ROOM)?.let {
            chimeMeetingScheduleFragmentViewMvx.setRoomSelected(it)
        }

        return chimeMeetingScheduleFragmentViewMvx.rootView
    }

    override fun onCalendarPermissionNotGranted() {
        goBack()
    }

    /**
     * Paging contract for the picker: more pages are offered while the presenter reports room data
     * available, and each page request starts another fetch.
     */
    override fun isNextPageAvailable(): Boolean {
        return chimeMeetingScheduleFragmentPresenter.isRoomsSelectionDataAvailable
    }

    override fun onRequestNextPage() {
        chimeMeetingScheduleFragmentPresenter.fetchRoomsSelectionData()
    }

    override fun getItemBinding(context: Context, parent: ViewGroup): ViewBinding {
        return ChimeSelectRoomItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * A room named "Board" with id 42 shows "Board" above "42"; a room with a null or empty name
     * shows only "42" and hides the second line. Holders with any other binding type are left
     * unchanged.
     */
    override fun onBindItemHolder(itemHolder: ListItemPickerDialog.ListItemPickerHolder, item: ChimeMeetingRoom) {
        val binding: ViewBinding = itemHolder.itemBinding
        if (binding is ChimeSelectRoomItemBinding) {
            with(binding) {
                if (item.name.isNullOrEmpty()) {
                    mainTextView.text = item.id.toString()
                    secondaryTextView.visibility = View.GONE
                } else {
                    mainTextView.text = item.name
                    secondaryTextView.text = item.id.toString()
                    secondaryTextView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onItemSelected(item: ChimeMeetingRoom) {
        chimeMeetingScheduleFragmentViewMvx.setRoomSelected(item)
    }

    /**
     * Schedules without the conflict check that onNextClicked does; the progress dialog turned on
     * here is turned off by onNewCalendarEvent or onScheduleEventCancel.
     */
    override fun onConfirmClicked() {
        getParentInterface()?.onShowProgressDialog(true)
        chimeMeetingScheduleFragmentViewMvx.selectedData?.let {
            chimeMeetingScheduleFragmentPresenter.scheduleEvent(
                it.room,
                it.startDate,
                it.endDate
            )
        }
    }

    /**
     * Opens the calendar at the chosen start time so the clashing events can be seen; does nothing
     * when no selection exists.
     */
    override fun onReviewConflictsClicked() {
        chimeMeetingScheduleFragmentViewMvx.selectedData?.let {
            chimeMeetingScheduleFragmentPresenter.openCalendar(it.startDate)
        }
    }

    override fun getParentInterface(): MeetingActionInterface? {
        return getParentInterface(MeetingActionInterface::class.java, this)
    }

    /**
     * Hides the progress dialog and the keyboard before teardown so neither outlives the screen.
     */
    override fun onDestroyView() {
        getParentInterface()?.onShowProgressDialog(false)

        lifecycleActivity.hideSoftKeyboard()

        super.onDestroyView()
    }

    override fun onSelected() {
        super.onSelected()
        requireActivity().window.navigationBarColor = AndroidUtil.getColor(R.color.chime_meeting_setup_bg)
    }

    override fun onError(error: String) {
        // Errors are not shown on this screen
    }

    /**
     * Shared exit for a denied permission, onCalendarPermissionNotGranted and the cancel button:
     * deselect first, then let the parent close the screen.
     */
    private fun goBack() {
        onDeselected()
        getParentInterface()?.onCancelClicked()
    }

    override fun onCancelClicked() {
        goBack()
    }

    override fun onSelectRoomsClicked() {
        roomSelectionPicker.show(childFragmentManager, "ListItemPickerDialog")
    }

    override fun onNextClicked() {
        // With no selection the coroutine returns without doing anything. The event is booked
        // directly only when both lists are empty; for example, one overlapping event with nothing
        // nearby still shows the conflicts view instead of scheduling.
        mainDispatcher.launch {
            val selectedEventInformation =
                chimeMeetingScheduleFragmentViewMvx.selectedData ?: return@launch

            val conflicts = chimeMeetingScheduleFragmentPresenter.getConflicts(
                selectedEventInformation.startDate,
                selectedEventInformation.endDate
            )

            val closeTogether = chimeMeetingScheduleFragmentPresenter.getCloseTogether(
                selectedEventInformation.startDate,
                selectedEventInformation.endDate,
            )

            if (conflicts.isEmpty() && closeTogether.isEmpty()) {
                getParentInterface()?.onShowProgressDialog(true)
                chimeMeetingScheduleFragmentPresenter.scheduleEvent(
                    selectedEventInformation.room,
                    selectedEventInformation.startDate,
                    selectedEventInformation.endDate
                )
            } else {
                chimeMeetingScheduleFragmentViewMvx.showConflicts(conflicts, closeTogether)
            }
        }
    }

    override fun onShowEventInCalendarClicked() {
        chimeMeetingScheduleFragmentPresenter.openScheduledEvent()
    }

    /**
     * The calendar and event ids are not used here; success only hides the progress dialog and
     * shows the success state.
     */
    override fun onNewCalendarEvent(calendarId: Long, eventId: Long) {
        getParentInterface()?.onShowProgressDialog(false)
        chimeMeetingScheduleFragmentViewMvx.showSuccess()
    }

    override fun onScheduleEventCancel() {
        getParentInterface()?.onShowProgressDialog(false)
    }
}
