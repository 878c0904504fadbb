/*
 * Keeps a server-side call history for the default account and serves it by list position. A load
 * asks BroadsoftCallLogsHandler for entries of the type matching the current filter, and its
 * callback replaces callLogEntries, rebuilds filteredCallLogsEntries and notifies the listener.
 * Positions only ever index filteredCallLogsEntries, so every query, filter and delete change is
 * made there before the listener is told. Deletes remove rows at once and settle each one when the
 * server answers.
 */
package cz.dorvezo.softphone.history.model

import cz.dorvezo.ali.Log
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.event.CallEvent
import cz.dorvezo.libsoftphone.event.Event
import cz.dorvezo.libsoftphone.event.RemoteUser
import cz.dorvezo.softphone.history.broadsoft.BroadsoftCallLogsCallback
import cz.dorvezo.softphone.history.broadsoft.BroadsoftCallLogsHandler
import cz.dorvezo.softphone.history.broadsoft.data.CallLogEntry
import cz.dorvezo.softphone.history.data.BroadsoftHistoryFilter
import cz.dorvezo.softphone.history.data.CallLogInfo

class BroadsoftHistoryModel(private val listener: CallLogModel.Listener) : BaseHistoryModel {

    private val LOG = Log(BroadsoftHistoryModel::class.java)

    private var currentFilter: BroadsoftHistoryFilter = BroadsoftHistoryFilter.ALL
    private val callLogHandler: BroadsoftCallLogsHandler
    private val callLogEntries = mutableListOf<CallLogEntry>()
    /**
     * These are the rows currently shown, and every position-based getter indexes this list rather
     * than callLogEntries.
     */
    private val filteredCallLogsEntries = mutableListOf<CallLogEntry>()
    /**
     * Matched case-insensitively as a prefix of each word of an entry's name; when empty, no name
     * filtering is done.
     */
    private var queryString = ""

    init {
        // The !! throws during construction when there is no default account, so this model cannot
        // exist without one.
        val defaultAccount = Instance.Registration.getDefaultAccount()!!
        callLogHandler = BroadsoftCallLogsHandler(defaultAccount.xml)
    }

    override fun reloadAllEvents() {
        loadEvents(currentFilter)
    }

    override fun deleteSelectedItems(selectedPositions: List<Int>) {
        // Every selected position is removed, the last first so that each still indexes the
        // shown list; the rows disappear before the server answers.
        val entries = selectedPositions.sortedDescending().map { filteredCallLogsEntries.removeAt(it) }
        listener.onEventListChanged(false)

        entries.forEach { entry -> callLogHandler.deleteCallLog(entry.id, entry.type, object : BroadsoftCallLogsCallback() {
            override fun onDeleteCallLogs(success: Boolean) {
                if (!success) {
                    // A failed server delete puts the entry back at the end of the shown list, not
                    // at its old position; callLogEntries still holds it.
                    filteredCallLogsEntries.add(entry)
                } else {
                    // The entry leaves the full list only after the server confirms, so a later
                    // filter or query change cannot bring it back.
                    callLogEntries.remove(entry)
                }
                listener.onEventListChanged(false)
            }
        }) }
    }

    override fun onFilterChanged(filter: Int) {
        currentFilter = BroadsoftHistoryFilter.from(filter)
        loadEvents(currentFilter)
    }

    /**
     * Runs locally over the loaded entries; ALL and NONE both return callLogEntries itself rather
     * than a copy.
     */
    private fun applyFilter(): List<CallLogEntry> = when (currentFilter) {
        BroadsoftHistoryFilter.ALL -> callLogEntries
        BroadsoftHistoryFilter.PLACED -> callLogEntries.filter { it.type == CallLogEntry.Type.Placed }
        BroadsoftHistoryFilter.RECEIVED -> callLogEntries.filter { it.type == CallLogEntry.Type.Received }
        BroadsoftHistoryFilter.MISSED -> callLogEntries.filter { it.type == CallLogEntry.Type.Missed }
        BroadsoftHistoryFilter.NONE -> callLogEntries
    }

    /**
     * Maps the UI filter to the type the server request asks for, with ALL and NONE both meaning
     * every type.
     */
    private fun transformFilter(filter: BroadsoftHistoryFilter) : CallLogEntry.Type {
        return when (filter) {
            BroadsoftHistoryFilter.ALL -> CallLogEntry.Type.Any
            BroadsoftHistoryFilter.PLACED -> CallLogEntry.Type.Placed
            BroadsoftHistoryFilter.RECEIVED -> CallLogEntry.Type.Received
            BroadsoftHistoryFilter.MISSED -> CallLogEntry.Type.Missed
            BroadsoftHistoryFilter.NONE -> CallLogEntry.Type.Any
        }
    }

    private fun loadEvents(filter: BroadsoftHistoryFilter) {
        loadEvents(transformFilter(filter))
    }

    /**
     * The loading state is switched off in the callback whatever the result; on failure both lists
     * keep their previous contents and no change is reported.
     */
    private fun loadEvents(callLogEntryType: CallLogEntry.Type) {
        listener.onLoadInProgress(true)

        callLogHandler.getCallLogs(callLogEntryType, object : BroadsoftCallLogsCallback() {
            override fun onGetCallLogs(entries: Array<CallLogEntry>, success: Boolean) {
                listener.onLoadInProgress(false)

                if (success) {
                    callLogEntries.clear()
                    filteredCallLogsEntries.clear()

                    callLogEntries.addAll(entries)
                    filteredCallLogsEntries.addAll(applyFilter())
                    // Passing true marks a full reload, unlike the false sent after deletes and
                    // query edits.
                    listener.onEventListChanged(true)
                }
            }
        })
    }

    override fun updateQueryString(s: String) {
        // An unchanged query returns early without notifying the listener.
        if (queryString == s) return
        queryString = s

        filteredCallLogsEntries.clear()

        val filteredByFilter = applyFilter()
        // Each space-separated word of the name is compared, so for "Jan Novak" the query "nov"
        // matches through "Novak", while "an" matches neither word.
        if (queryString.isNotEmpty()) {
            filteredByFilter.forEach {
                val names = it.name.split(" ")
                if (names.any { name -> name.lowercase().startsWith(queryString.lowercase()) }) {
                    filteredCallLogsEntries.add(it)
                }
            }
        } else {
            filteredCallLogsEntries.addAll(filteredByFilter)
        }

        listener.onEventListChanged(false)
    }

    // 0 = unknown
    private fun getDirection(type: CallLogEntry.Type) = when (type) {
        CallLogEntry.Type.Placed -> Event.DIRECTION_OUTGOING
        CallLogEntry.Type.Received -> Event.DIRECTION_INCOMING
        CallLogEntry.Type.Missed -> Event.DIRECTION_INCOMING
        else -> 0
    }

    // 0 = unknown
    private fun getResult(type: CallLogEntry.Type) = when (type) {
        CallLogEntry.Type.Placed -> CallEvent.RESULT_PLACED
        CallLogEntry.Type.Received -> CallEvent.RESULT_ANSWERED
        CallLogEntry.Type.Missed -> CallEvent.RESULT_MISSED
        else -> 0
    }

    override fun getItem(position: Int): CallLogInfo {
        // There is no range check here, unlike getNumber and getRemoteUserAtPosition, which return
        // null for positions outside the shown list.
        val entry = filteredCallLogsEntries[position]
        return CallLogInfo(
            entry.name,
            entry.timestamp,
            entry.phoneNumber,
            getDirection(entry.type),
            getResult(entry.type)
        )
    }

    override fun getNumber(position: Int): String? =
        if (position >= 0 && position < getCount()) {
            filteredCallLogsEntries[position].phoneNumber
        } else { null }

    override fun getCount(): Int = filteredCallLogsEntries.size

    override fun getRemoteUserAtPosition(position: Int): RemoteUser? {
        if (position in 0 until filteredCallLogsEntries.size) {
            val entry = filteredCallLogsEntries[position]
            return RemoteUser().apply {
                displayName = entry.name
                transportUri = entry.phoneNumber
            }
        }
        return null
    }

    override fun getLastDialAccount(position: Int): String? {
        return null
    }
}
