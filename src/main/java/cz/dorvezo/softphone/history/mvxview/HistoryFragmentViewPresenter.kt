/*
 * Owns an EventHistoryModel and forwards history requests to it. These include event-change
 * notifications, stream loading, deletions, group lookups by list position and last-seen timestamp
 * updates. The model gets this presenter at construction. The init block makes it the base model
 * and reloads all events.
 */
package cz.dorvezo.softphone.history.mvxview

import androidx.lifecycle.LifecycleOwner

import cz.dorvezo.libsoftphone.event.history.ChangedEvents
import cz.dorvezo.libsoftphone.event.history.ChangedStreams
import cz.dorvezo.libsoftphone.support.Listeners
import cz.dorvezo.softphone.history.HistoryGroup
import cz.dorvezo.softphone.history.model.EventHistoryModel

class HistoryFragmentViewPresenter(lifecycleOwner: LifecycleOwner) : BaseHistoryFragmentViewPresenter(lifecycleOwner), Listeners.OnEventsChanged {
    /**
     * This property initializer runs before the init block, so setBaseModel never receives an
     * unset model.
     */
    private val eventHistoryModel = EventHistoryModel(this)
    
    init {
        setBaseModel(eventHistoryModel)
        eventHistoryModel.reloadAllEvents()
    }
    
    fun getHistoryGroup(position: Int): HistoryGroup? {
        return eventHistoryModel.getHistoryGroup(position)
    }
    
    /**
     * As a Listeners.OnEventsChanged, the presenter passes both change sets to the model
     * unchanged.
     */
    override fun onEventsChanged(events: ChangedEvents, streams: ChangedStreams) {
        eventHistoryModel.onEventsChanged(events, streams)
    }
    
    fun loadStreams() {
        eventHistoryModel.loadStreams()
    }
    
    fun deleteAllUnprotectedItems() {
        eventHistoryModel.deleteAllUnprotectedItems()
    }
    
    fun deleteAllItems() {
        eventHistoryModel.deleteAllItems()
    }
    
    /**
     * The positions are list positions, and the model maps them to history groups.
     */
    fun getSelectedGroups(selectedPositions: List<Int>): List<HistoryGroup> {
        return eventHistoryModel.getSelectedGroups(selectedPositions)
    }
    
    fun deleteUnprotectedSelectedItems(selectedPositions: List<Int>) {
        eventHistoryModel.deleteUnprotectedSelectedItems(selectedPositions)
    }
    
    fun setStreamLastSeenTimestamp(
        item: Any?, firstVisibleItem: Int, lastVisiblePosition: Int
    ) {
        eventHistoryModel.setStreamLastSeenTimestamp(item, firstVisibleItem, lastVisiblePosition)
    }
}
