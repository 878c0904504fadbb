/*
 * Shows and edits a cloud meeting account's settings on a home screen page. It builds a view, a
 * presenter and a calendar picker dialog. It fills the view once the presenter's account LiveData
 * emits, and loads the stored calendar in a main-thread coroutine. The picker asks the presenter
 * for the user's calendars and passes the chosen one to the view. On destroy, the presenter turns
 * the view's selections into changes, and any changes are sent to the parent interface with the
 * account id and version.
 */
package cz.dorvezo.softphone.chime.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeSelectCalendraItemBinding
import cz.dorvezo.softphone.app.HomeFragment
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.ChimeCalendar
import cz.dorvezo.softphone.chime.interfaces.ClientFragment
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvx
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvxImpl
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChimeSettingsFragment : HomeFragment(), ChimeSettingsPresenter.Listener,
    ChimeSettingsFragmentViewMvx.Listener, ClientFragment<MeetingActionInterface>,
    ListItemPickerDialog.DialogInterface<ChimeCalendar> {

    /**
     * Coroutines started here run on the main thread, so the view calls inside them happen on the
     * UI thread.
     */
    private val mainDispatcher = CoroutineScope(Dispatchers.Main)

    private lateinit var chimeSettingsFragmentViewMvx: ChimeSettingsFragmentViewMvx
    private lateinit var chimeSettingsFragmentPresenter: ChimeSettingsPresenter
    private lateinit var calendarSelectionPicker: ListItemPickerDialog<ChimeCalendar>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with onDeselected in onDestroy and goBack.
        onSelected()

        chimeSettingsFragmentViewMvx = ChimeSettingsFragmentViewMvxImpl(inflater, container).apply {
            registerListener(this@ChimeSettingsFragment)
        }

        chimeSettingsFragmentPresenter = ChimeSettingsPresenter(this@ChimeSettingsFragment).apply {
            registerListener(this@ChimeSettingsFragment)
        }

        calendarSelectionPicker = ListItemPickerDialog<ChimeCalendar>().apply {
            setTitle(AndroidUtil.getString(R.string.chime_meeting_schedule_event_select_calendar_hint))
        }

        // The view, presenter and picker are all assigned before this returns, so onViewCreated
        // and the callbacks can use the lateinit fields.
        return chimeSettingsFragmentViewMvx.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays on until the account LiveData first emits, and updateAccountData
        // turns it off.
        chimeSettingsFragmentViewMvx.showLoadingData(true)
        // Tied to viewLifecycleOwner, so emissions stop reaching the view once the fragment's view
        // is destroyed.
        chimeSettingsFragmentPresenter.userAccount.observe(viewLifecycleOwner) {
            updateAccountData(it)
        }

    }

    override fun onCalendarPermissionState(granted: Boolean) {
        chimeSettingsFragmentViewMvx.enableCalendarSelect(granted)
    }

    override fun onDestroy() {
        super.onDestroy()
        onDeselected()
        // Reads the view's current selection after the view lifecycle has ended, so unsaved
        // choices are still sent when the screen closes.
        reportChanges()
    }

    /** Fire update request for selected changes
     */
    private fun reportChanges() {
        // If the account never loaded, nothing is reported.
        val userAccount = chimeSettingsFragmentPresenter.userAccount.value ?: return
        val userDataChanges = chimeSettingsFragmentPresenter.processUserData(
            chimeSettingsFragmentViewMvx.selectedData
        )
        // An empty change set means nothing differs, so no update request is made.
        if (userDataChanges.isEmpty())
            return
        getParentInterface()?.onAccountUpdateRequest(
            userAccount.id,
            userAccount.version,
            userDataChanges
        )
    }


    /** Fetch and update view with data from local account
     */
    private fun updateAccountData(account: ChimeAccount) {
        chimeSettingsFragmentViewMvx.showLoadingData(false)
        // The calendar starts as null here and is filled in asynchronously by the coroutine below.
        chimeSettingsFragmentViewMvx.displayUserData(
            ChimeSettingsFragmentViewMvx.CloudUserData(
                cloudUserName = account.cloudUsername,
                cloudUserId = account.id.toString(),
                userDisplayName = account.displayName,
                calendar = null
            )
        )
        mainDispatcher.launch {
            // With no stored calendar account, the calendar selector keeps whatever enabled state
            // it already had.
            val storedCalendarAccount = chimeSettingsFragmentPresenter.storedCalendarAccount ?: return@launch
            // The selector is disabled while retrieveCalendar runs. It is re-enabled afterwards
            // even when no calendar was found.
            chimeSettingsFragmentViewMvx.enableCalendarSelect(false)
            val storedCalendar =
                chimeSettingsFragmentPresenter.retrieveCalendar(storedCalendarAccount)
            storedCalendar?.let { chimeSettingsFragmentViewMvx.setCalendarSelected(it) }
            chimeSettingsFragmentViewMvx.enableCalendarSelect(true)
        }
    }

    /**
     * A further page is requested only while the picker holds no items.
     */
    override fun isNextPageAvailable(): Boolean = !calendarSelectionPicker.hasItems()

    override fun onRequestNextPage() {
        // The presenter delivers the calendars through the callback, which replaces the picker's
        // list.
        chimeSettingsFragmentPresenter.getUserCalendars {
            calendarSelectionPicker.refreshList(it)
        }
    }

    override fun getItemBinding(context: Context, parent: ViewGroup): ViewBinding {
        return ChimeSelectCalendraItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindItemHolder(itemHolder: ListItemPickerDialog.ListItemPickerHolder, item: ChimeCalendar) {
        (itemHolder.itemBinding as? ChimeSelectCalendraItemBinding)?.apply {
            calendarName.text = item.name
            calendarEmail.text = item.accountName
        }
    }

    override fun onItemSelected(item: ChimeCalendar) {
        chimeSettingsFragmentViewMvx.setCalendarSelected(item)
    }

    override fun onCalendarSelectClicked() = calendarSelectionPicker.show(childFragmentManager, "ListItemPickerDialog")

    override fun getSoftInputMode(): Int {
        // The window pans rather than resizes when the soft keyboard opens.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }

    override fun getParentInterface(): MeetingActionInterface? {
        return getParentInterface(MeetingActionInterface::class.java, this)
    }

    private fun goBack() {
        onDeselected()
        getParentInterface()?.onCancelClicked()
    }
}
