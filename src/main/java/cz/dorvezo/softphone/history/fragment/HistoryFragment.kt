/*
 * Shows the call history list and handles clearing and deleting entries from it. onCreateView
 * builds the presenter first, because the view takes the presenter's model. It then hands both to
 * the base class and registers this fragment as a listener on each. A date-change receiver lives
 * from onCreate to onDestroy, and both it and contact changes refresh the list without a full
 * reload. Deleting selected items and clearing the whole history both show a three-way dialog
 * (delete anyway, delete only unprotected, cancel) when recording-protected calls are involved.
 */
package cz.dorvezo.softphone.history.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.contacts.ContactSource
import cz.dorvezo.libsoftphone.support.Listeners
import cz.dorvezo.softphone.history.HistoryDetailActivity
import cz.dorvezo.softphone.history.HistoryUtil
import cz.dorvezo.softphone.history.mvxview.BaseHistoryFragmentViewMvx
import cz.dorvezo.softphone.history.mvxview.HistoryFragmentViewMvx
import cz.dorvezo.softphone.history.mvxview.HistoryFragmentViewMvxImpl
import cz.dorvezo.softphone.history.mvxview.HistoryFragmentViewPresenter
import cz.dorvezo.util.ViewUtil

/**
 * This fragment is used for implementing the history view
 */
class HistoryFragment : BaseHistoryFragment(), Listeners.OnContactsChanged,
    HistoryFragmentViewMvx.Listener {

    companion object {
        private val LOG = Log(HistoryFragment::class.java)
        /**
         * Item id added in onCreateOptionsMenu and matched in onOptionsItemSelected to start
         * clearCallHistory.
         */
        const val MENU_CLEAR_HISTORY = 2

        /**
         * Group id passed as the first argument of menu.add for the clear-history item.
         */
        const val MENU_GROUP_CLEAR = 196608
    }

    /**
     * Both lateinit fields are assigned only in onCreateView, and reading either before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var historyFragmentViewPresenter: HistoryFragmentViewPresenter
    private lateinit var historyFragmentViewMvx: HistoryFragmentViewMvx

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is active for the fragment's
     * whole life, not just while its view exists.
     */
    private val dateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //This broadcast is sent only when the day changes, so the list is refreshed here.
            onEventListChanged(fullReload = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered on the host activity, so onDestroy must unregister it on the
        // same activity; the !! throws if the fragment is not attached.
        lifecycleActivity!!.registerReceiver(
            dateChangeReceiver,
            IntentFilter(Intent.ACTION_DATE_CHANGED)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize presenter
        historyFragmentViewPresenter = HistoryFragmentViewPresenter(lifecycleOwner = this)
        // The presenter must exist before the view is built, because the view constructor reads
        // historyFragmentViewPresenter.model.
        historyFragmentViewPresenter.registerListener(this)
        // Initialize view
        historyFragmentViewMvx = HistoryFragmentViewMvxImpl(
            inflater,
            container,
            homeActionBarAdapter.getHistoryFilterTextView(),
            historyFragmentViewPresenter.model
        )
        // Passes the view and presenter to the base class, which presumably drives them through
        // the shared history-fragment behaviour.
        setBaseView(historyFragmentViewMvx)
        setBaseViewPresenter(historyFragmentViewPresenter)
        historyFragmentViewMvx.registerListener(this)

        return historyFragmentViewMvx.rootView
    }

    /**
     * Arguments are group, item id and order; Menu.NONE leaves the ordering to the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(
            MENU_GROUP_CLEAR,
            MENU_CLEAR_HISTORY,
            Menu.NONE,
            getString(R.string.menu_clear_history)
        )

        // The base class adds its own items after the clear-history entry.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_CLEAR_HISTORY -> {
                clearCallHistory()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy while lifecycleActivity is still reachable; skipping
        // this leaks the receiver registered in onCreate.
        lifecycleActivity!!.unregisterReceiver(dateChangeReceiver)
        super.onDestroy()
    }

    override fun onLoadStreams() {
        historyFragmentViewPresenter.loadStreams()
    }

    override fun onDeselected() {
        super.onDeselected()
        // Saves the last-seen position each time this page is left.
        setStreamLastSeenTimestamp()
    }

    fun setStreamLastSeenTimestamp() {
        // onDeselected can reach here before onCreateView has run, and this guard skips the work
        // instead of throwing on the lateinit field.
        if (::historyFragmentViewMvx.isInitialized) {
            val firstVisibleItem = historyFragmentViewMvx.firstVisibleItem
            val adapterItem = historyFragmentViewMvx.getAdapterItem(firstVisibleItem)

            // The visible range is first to first plus count, for example first item 5 with 8
            // visible gives 5 and 13.
            historyFragmentViewPresenter.setStreamLastSeenTimestamp(
                adapterItem,
                firstVisibleItem,
                firstVisibleItem + historyFragmentViewMvx.visibleItemCount
            )
        }
    }

    override fun onContactsChanged(source: ContactSource) {
        onEventListChanged(fullReload = false)
    }

    override fun onInfoClicked(position: Int) {
        // Step 1: Get the history group at the given position
        val group = historyFragmentViewPresenter.getHistoryGroup(position)

        // Step 2: Bring up the detail activity for the group
        val intent = Intent(lifecycleActivity, HistoryDetailActivity::class.java)
        // The group must implement Parcelable, or the cast throws ClassCastException; a null group
        // is stored as a null extra.
        intent.putExtra("history_group", group as Parcelable?)
        startActivity(intent)
    }

    override fun createDeleteDialog(): AlertDialog.Builder {
        // Maps the selected positions to groups, then to their call events, and asks whether any
        // of them has a protected recording.
        if (HistoryUtil.hasRecordingProtected(
                HistoryUtil.getCallEvents(
                    historyFragmentViewPresenter.getSelectedGroups(
                        historyFragmentViewMvx.selectedEventPositions
                    )
                )
            )
        ) {
            // Replaces the base dialog's text and buttons with three choices so that protected
            // recordings can be kept.
            return super.createDeleteDialog()
                .setTitle(R.string.delete_calls_title)
                .setMessage(R.string.delete_selected_items_with_recording_protected)
                .setPositiveButton(R.string.delete_anyway_option) { dlg, _ ->
                    deleteSelectedItems()
                    // The selection is cleared before leaving edit mode so that no stale positions
                    // remain for the next selection.
                    adapter.selectedEvents.clear()
                    exitEditMode()
                    dlg.dismiss()
                }
                .setNegativeButton(R.string.delete_unprotected_option) { dlg, _ ->
                    historyFragmentViewPresenter.deleteUnprotectedSelectedItems(
                        historyFragmentViewMvx.selectedEventPositions
                    )
                    adapter.selectedEvents.clear()
                    exitEditMode()
                    dlg.dismiss()
                }
                .setNeutralButton(R.string.cancel) { dlg, _ -> dlg.dismiss() }
        }
        // When no selected call has a protected recording, the base class's dialog is used
        // unchanged.
        return super.createDeleteDialog()
    }

    fun clearCallHistory() {
        // context!! throws if the fragment is detached when the menu item fires.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)

        // Unlike createDeleteDialog, this checks the entire history rather than a selection.
        if (HistoryUtil.hasRecordingProtectedInHistory()) {
            builder.setTitle(R.string.delete_calls_title)
            builder.setMessage(R.string.delete_selected_items_with_recording_protected)
            builder.setPositiveButton(R.string.delete_anyway_option) { dlg: DialogInterface, _ ->
                historyFragmentViewPresenter.deleteAllItems()
                exitEditMode()
                dlg.dismiss()
                // Reloads after deleting so that the list shows what remains, such as protected
                // entries kept by the other button.
                historyFragmentViewPresenter.reloadAllEvents()
            }
            builder.setNegativeButton(R.string.delete_unprotected_option)
            { dlg, _ ->
                historyFragmentViewPresenter.deleteAllUnprotectedItems()
                exitEditMode()
                dlg.dismiss()
                historyFragmentViewPresenter.reloadAllEvents()
            }
            builder.setNeutralButton(R.string.cancel) { dlg, _ -> dlg.dismiss() }
        } else {
            // With no protected recordings there is only a plain confirm-or-cancel choice.
            builder.setTitle(R.string.delete_selected_items)
            builder.setPositiveButton(R.string.ok) { dlg: DialogInterface, _ ->
                historyFragmentViewPresenter.deleteAllItems()
                exitEditMode()
                dlg.dismiss()
                historyFragmentViewPresenter.reloadAllEvents()
            }
            builder.setNegativeButton(R.string.cancel) { dlg, _ -> dlg.dismiss() }
        }

        ViewUtil.setDialogShowListener(builder.create())
        builder.show()
    }
}
