/*
 * Keeps a paged, in-memory list of call-history events, grouped into HistoryGroup rows, and
 * exposes it to a list view through BaseHistoryModel. Each page is fetched from Instance.Events
 * with a query built from the search string and the current filter. Consecutive events with the
 * same remote transport URI (case-insensitive) and direction on the same day share one group.
 * loadedEventCount is the event offset for the next page, and it is adjusted whenever rows are
 * loaded, merged, removed or deleted. Changes reported through onEventsChanged are merged in
 * place, while stream-only changes trigger a full reload.
 */
package cz.dorvezo.softphone.history.model

import cz.dorvezo.ali.Log
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.data.ResolvedPeerAddress
import cz.dorvezo.libsoftphone.event.CallEvent
import cz.dorvezo.libsoftphone.event.Event
import cz.dorvezo.libsoftphone.event.RemoteUser
import cz.dorvezo.libsoftphone.event.history.CallEventQuery
import cz.dorvezo.libsoftphone.event.history.ChangedEvents
import cz.dorvezo.libsoftphone.event.history.ChangedStreams
import cz.dorvezo.libsoftphone.event.history.EventFetchResult
import cz.dorvezo.libsoftphone.event.history.EventPaging
import cz.dorvezo.libsoftphone.event.history.StreamQuery
import cz.dorvezo.softphone.content.SoftphoneGuiContext
import cz.dorvezo.softphone.history.HistoryGroup
import cz.dorvezo.softphone.history.HistoryUtil
import cz.dorvezo.softphone.history.data.CallLogInfo
import cz.dorvezo.softphone.history.data.EventHistoryFilter
import cz.dorvezo.softphone.message.handler.MessageHandler
import cz.dorvezo.softphone.util.Utils
import cz.dorvezo.util.DateTimeUtils

class EventHistoryModel(private val listener: CallLogModel.Listener) : BaseHistoryModel {

    /**
     * Rows in display order; a list position is an index into this list.
     */
    private val eventList = mutableListOf<HistoryGroup>()

    // Current page holds the number of events loaded so far, because
    // EventPaging.offset expects a number of events, not pages
    private var loadedEventCount: Int = 0

    /**
     * Total number of matching events reported by the most recent paged fetch; doLoadStreams
     * compares it with loadedEventCount to decide when to stop paging.
     */
    private var totalEventCount: Int = 0

    /**
     * Passed as remoteUserPattern on every paged query; it starts empty.
     */
    private var queryString = ""

    /**
     * Read by applyFilter each time a query is built, so changing it only takes effect on the next
     * fetch.
     */
    private var currentFilter = EventHistoryFilter.ALL

    private val LOG: Log = Log(EventHistoryModel::class.java)

    override fun getCount(): Int {
        return eventList.size
    }

    /**
     * Timestamp and result come from hg[0], the newest event. The display name falls back to the
     * readable form of the original transport URI when the party has none. An out-of-range
     * position throws, unlike getHistoryGroup.
     */
    override fun getItem(position: Int): CallLogInfo {
        val hg = eventList[position]
        var transportAddress = hg.streamParty.currentOriginalTransportUri ?: ""
        val displayName = hg.streamParty.displayName ?: ResolvedPeerAddress(hg.streamParty.currentOriginalTransportUri).humanReadable
        val timestamp = hg[0].timestamp
        val callDirection = hg.direction
        val callResult = hg[0].result
        val contactLabel = hg.streamParty.contactLabel
        val eventCount = hg.size
        val hasRecording = hg.isHasRecording
        return CallLogInfo(displayName, timestamp, transportAddress, callDirection, callResult, contactLabel, eventCount, hasRecording)
    }

    /**
     * A new filter invalidates every loaded page, so the list is rebuilt from offset zero.
     */
    override fun onFilterChanged(filterId: Int) {
        currentFilter = EventHistoryFilter.from(filterId)
        reloadAllEvents()
    }

    override fun deleteSelectedItems(selectedPositions: MutableList<Int>) {
        this.deleteEvents(getSelectedGroups(selectedPositions))
    }

    /**
     * Passes true to the listener, while the incremental paths pass false.
     */
    override fun reloadAllEvents() {
        loadedEventCount = 0
        eventList.clear()
        doLoadStreams()
        listener.onEventListChanged(true)
    }

    /**
     * An unchanged query returns early, so repeated identical input causes no refetch.
     */
    override fun updateQueryString(query: String) {
        if (queryString == query) {
            return
        }
        queryString = query
        reloadAllEvents()
    }

    /**
     * Returns null when the position is out of range, when the group has no current transport URI,
     * or when the newest event has no first remote user.
     */
    override fun getNumber(position: Int): String? {
        val callEvent = getLastEvent(getHistoryGroup(position))
        val remoteUser = callEvent?.getRemoteUser(0)
        if (remoteUser == null) {
            LOG.debug("Can't call null remote user")
            return null
        }
        return remoteUser.transportUri
    }

    override fun getLastDialAccount(position: Int): String? {
        return getLastEvent(getHistoryGroup(position))?.accountId
    }

    override fun getRemoteUserAtPosition(position: Int): RemoteUser? {
        return getLastEvent(getHistoryGroup(position))?.remoteUser
    }

    fun getHistoryGroup(position: Int): HistoryGroup? {
        if (position >= 0 && position < eventList.size) {
            return eventList[position]
        }
        return null
    }

    // The newest event of a group is stored first
    private fun getLastEvent(historyGroup: HistoryGroup?): CallEvent? {
        // A group whose party has a null currentTransportUri yields null here even though it holds
        // events.
        if (historyGroup != null && historyGroup.streamParty.currentTransportUri != null) {
            return historyGroup[0]
        }
        return null
    }

    /**
     * Appends the next page without clearing what is already loaded.
     */
    fun loadStreams() {
        doLoadStreams()
        listener.onEventListChanged(false)
    }

    /**
     * Loads the next batch of events from Instance.Events
     */
    private fun doLoadStreams() {
        // On the first load loadedEventCount is 0, so the fetch always runs, even when the total is 0.
        // After that, loading stops once the events loaded so far equal the total count reported
        // by the last fetch.
        if (loadedEventCount != 0 && loadedEventCount == totalEventCount) {
            return
        }
        // These are local, so grouping never continues across pages; the first event of each page
        // always opens a new group.
        var previousOriginalTransportUri: String? = null
        var previousEvent: Event? = null
        val query = CallEventQuery().apply {
            remoteUserPattern = queryString
        }
        applyFilter(query)
        val paging = EventPaging().apply {
            offset = loadedEventCount
            // the limit is constant, the offset grows by the number of events loaded so far
            limit = CallLogModel.EVENTS_PER_REQUEST
        }
        val fetchResult: EventFetchResult = Instance.Events.fetch(query, paging)
        totalEventCount = fetchResult.totalCount

        for (event in fetchResult.events) {
            // Events without a remote user get an empty key, so consecutive ones with the same
            // direction still group together.
            val currentOriginalTransportUri = if (event.remoteUserCount > 0) event.getRemoteUser(0)!!.transportUri else ""
            var eventAdded = false
            // Example: A (sip:x, incoming, today), then B (SIP:X, incoming, today) joins A's
            // group; C (sip:x, incoming, yesterday) matches but crosses the day, so it opens a new
            // group, and the next event is compared by day with C.
            if (previousOriginalTransportUri?.equals(currentOriginalTransportUri, ignoreCase = true) == true && event.direction == previousEvent!!.direction) {
                if (!DateTimeUtils.isSameDay(previousEvent.timestamp.toDate(), event.timestamp.toDate())) {
                    // crossing the boundary: this event belongs to another day
                    eventList.add(HistoryGroup())
                }
                eventAdded = true
            }

            if (!eventAdded) {
                eventList.add(HistoryGroup())
                previousOriginalTransportUri = currentOriginalTransportUri
            }
            // The cast throws if the fetch returns an event that is not a CallEvent.
            eventList.last().add(event as CallEvent)
            previousEvent = event
        }
        // The offset advances by the events actually returned. Example: offset 0, a page of 3 with
        // total 3 gives 3, and the next call returns early.
        this.loadedEventCount += fetchResult.events.size
    }

    /**
     * An event is removed from every group, and a group is dropped only when that removal changed
     * it and left it empty. This does not touch loadedEventCount; onEventsChanged accounts for it.
     */
    private fun removeEvent(eventId: Long) {
        eventList.removeAll { hg: HistoryGroup ->
            hg.removeAll { callEvent -> callEvent.eventId == eventId } && hg.size == 0
        }
        listener.onEventListChanged(false)
    }

    /**
     * Event-level changes take priority; stream keys are only looked at when no event ids are
     * present.
     */
    fun onEventsChanged(events: ChangedEvents, streams: ChangedStreams) {
        when {
            events.eventIds != null && events.eventIds!!.isNotEmpty() -> {
                // Events added or dropped here move the offset of the next page with them
                val shown = eventList.sumOf { it.size }
                for (eventId in events.eventIds!!) {
                    // The re-fetch uses the event id plus the current filter, so a zero total
                    // means the event is gone or no longer passes the filter.
                    val eventFetchResult = reloadEvent(eventId)
                    if (eventFetchResult.totalCount > 0) {
                        val event = eventFetchResult.events[0] as CallEvent
                        if (eventList.isEmpty()) {
                            val group = HistoryGroup()
                            group.add(event)
                            eventList.add(0, group)
                        } else if (!eventList[0].updateLatestEvent(event)) {
                            if (event.timestamp.toDate().after(eventList[0][0].timestamp.toDate())) {
                                val group = HistoryGroup().also { it.add(event) }
                                eventList.add(0, group)
                            } else {
                                for (hg in eventList) {
                                    if (hg.update(event.eventId)) {
                                        break
                                    }
                                }
                            }
                        }
                    } else {
                        // the event no longer matches the query, drop it from the list
                        removeEvent(eventId)
                    }
                }
                // Example: 20 events shown, two inserted and one removed, gives 21, so the offset
                // grows by 1 and the next page does not repeat rows.
                loadedEventCount += eventList.sumOf { it.size } - shown
                listener.onEventListChanged(false)
            }
            // Only reached when eventIds is null or empty.
            streams.streamKeys?.isNotEmpty() == true -> {
                reloadAllEvents()
            }
        }
    }

    /**
     * No paging is given; only the one id is requested.
     */
    private fun reloadEvent(eventId: Long): EventFetchResult {
        val query = CallEventQuery().apply {
            this.eventIds = arrayOf(eventId)
            applyFilter(this)
        }
        return Instance.Events.fetch(query)
    }

    /**
     * A fresh query is passed in each time, so settings from an earlier filter never carry over.
     * ALL leaves the query unchanged.
     */
    private fun applyFilter(query: CallEventQuery) {
        when (currentFilter) {
            EventHistoryFilter.MISSED -> {
                query.resultMask = CallEvent.RESULT_MISSED
                query.withRecording = null
            }
            EventHistoryFilter.RECORDED -> {
                query.withRecording = true
            }
            else -> {}
        }
    }

    /**
     * Delete all call history events, except those whose recording is protected
     */
    fun deleteAllUnprotectedItems() {
        // Only the stored events are removed; eventList and loadedEventCount are not changed here.
        val streamQuery = CallEventQuery().apply {
            streamKey = StreamQuery.legacyCallHistoryStreamKey()
            withRecordingProtected = false
        }
        Instance.Events.remove(streamQuery)
    }

    /**
     * Delete all events from call history
     */
    fun deleteAllItems() {
        Instance.Events.remove(CallEventQuery().apply {
            streamKey = StreamQuery.legacyCallHistoryStreamKey()
        })
    }

    /**
     * Each position must be in range, or indexing throws. A repeated position adds the same group
     * twice.
     */
    fun getSelectedGroups(selectedPositions: List<Int>): List<HistoryGroup> {
        return mutableListOf<HistoryGroup>().apply {
            for (position in selectedPositions)
                add(eventList[position])
        }
    }

    /**
     * A group that has any protected recording, as judged by HistoryUtil, is kept whole rather
     * than partly deleted.
     */
    fun deleteUnprotectedSelectedItems(selectedPositions: List<Int>) {
        val selectedGroups = getSelectedGroups(selectedPositions).toMutableList()
        val recordingProtected = mutableListOf<HistoryGroup>().apply {
            for (item in selectedGroups) {
                if (HistoryUtil.hasRecordingProtected(item)) {
                    add(item)
                }
            }
        }
        selectedGroups.removeAll(recordingProtected)
        deleteEvents(selectedGroups)
    }

    /**
     * Sends one remove call per group, carrying all of that group's event ids.
     */
    private fun deleteEvents(selectedEvents: List<HistoryGroup>) {
        val deleted = mutableListOf<HistoryGroup>()
        for (hg in selectedEvents) {
            deleted.add(hg)
            hg.map { it.eventId }.toLongArray().apply {
                Instance.Events.remove(this)
            }
        }

        // Groups leave the local list only after all their ids were passed to
        // Instance.Events.remove, and the next page's offset moves back by the events they held.
        // The listener is notified once for the whole batch.
        loadedEventCount -= deleted.filter { eventList.remove(it) }.sumOf { it.size }
        listener.onEventListChanged(false)
    }

    /**
     * In legacy mode the whole legacy stream is marked read. Otherwise each group in the half-open
     * range [firstVisiblePosition, lastVisiblePosition) marks its own stream, skipped when
     * firstVisibleItem is null or the list is shorter than lastVisiblePosition.
     */
    fun setStreamLastSeenTimestamp(firstVisibleItem: Any?, firstVisiblePosition: Int, lastVisiblePosition: Int) {
        when (SoftphoneGuiContext.instance().useLegacyStream.get()) {
            true -> MessageHandler.getInstance().markMessagesRead(StreamQuery.legacyCallHistoryStreamKey())
            false -> {
                if (firstVisibleItem != null && eventList.size >= lastVisiblePosition) {
                    val visibleGroups = mutableListOf<HistoryGroup>()
                    for (visibleIndex in firstVisiblePosition until lastVisiblePosition) {
                        visibleGroups.add(eventList[visibleIndex])
                    }
                    // An empty range (first >= last) marks nothing.
                    if (visibleGroups.size == 0) {
                        return
                    }
                    for (visibleGroup in visibleGroups) {
                        MessageHandler.getInstance().markMessagesRead(Utils.getEventStream(visibleGroup.streamParty).key)
                    }
                }
            }
        }
    }

}
