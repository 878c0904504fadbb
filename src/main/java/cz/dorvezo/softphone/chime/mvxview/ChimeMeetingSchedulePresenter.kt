/*
 * Loads Chime meeting rooms page by page from the meeting handler into an observable list, and
 * uses a calendar provider to find conflicting or nearby events, schedule a meeting event and open
 * events or the calendar. The provider and preferences are created when the owner reaches
 * ON_CREATE. Until then, provider calls are skipped by the null-safe calls. Paging state (current
 * page and next-page flag) is advanced by each successful response and reset by a refresh.
 * Provider callbacks are forwarded to the registered listeners, and a new event's id is kept so
 * openScheduledEvent can show it.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeCalendarProvider
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.utils.getAggregatedMeetingInfo
import cz.dorvezo.util.InternalLiveData
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChimeMeetingSchedulePresenter(owner: LifecycleOwner) :
    BaseObservablePresenterMvx<ChimeMeetingSchedulePresenter.Listener>(owner),
    ChimeCalendarProvider.Listener {

    private var provider: ChimeCalendarProvider? = null
    private lateinit var preferences: SharedPreferences
    private var scheduledEventId: Long? = null

    private val meetingHandler = ChimeMeetingHandler.getInstance()
    /**
     * 10 × 60 × 1000 = 600000 ms, passed as the tolerance to getCloseTogetherEvents.
     */
    private val closeTogetherTolerance: Long = 10 * 60 * 1000 // 10 mins

    private val roomsSelection = InternalLiveData<MutableList<ChimeMeetingRoom>>(mutableListOf())
    private var roomsNextPageAvailable = true
    /**
     * -1 means no page has been loaded yet, so the first fetch requests page 0.
     */
    private var roomsCurrentPage = -1L

    /**
     * The cast exposes the same mutable list as a read-only List; no copy is made here.
     */
    @Suppress("UNCHECKED_CAST")
    val roomsSelectionData: LiveData<List<ChimeMeetingRoom>> get() = roomsSelection as LiveData<List<ChimeMeetingRoom>>
    /**
     * Stays true until a successful response reports the last page; only a refresh sets it back to
     * true.
     */
    val isRoomsSelectionDataAvailable: Boolean get() = roomsNextPageAvailable

    override fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // This guard keeps a repeated ON_CREATE from replacing an existing provider or
                // preferences.
                if (provider == null) {
                    // A Fragment uses its host activity's result registry. Any other owner gets no
                    // provider, so every provider call becomes a no-op.
                    provider = when (source) {
                        is ComponentActivity -> ChimeCalendarProvider(
                            source,
                            source.activityResultRegistry,
                            this@ChimeMeetingSchedulePresenter
                        )
                        is Fragment -> ChimeCalendarProvider(
                            source,
                            source.requireActivity().activityResultRegistry,
                            this@ChimeMeetingSchedulePresenter
                        )
                        else -> null
                    }
                    // Both branches use the activity's private preferences, which is where
                    // scheduleEvent reads "calendar_key".
                    when (source) {
                        is ComponentActivity -> preferences = source.getPreferences(Context.MODE_PRIVATE)
                        is Fragment -> preferences = source.requireActivity().getPreferences(Context.MODE_PRIVATE)
                    }
                }
            }
            else -> {
            }
        }
    }

    fun fetchRoomsSelectionData() {
        // Requests the page after the last recorded one. This method does not check
        // roomsNextPageAvailable itself.
        meetingHandler.loadMeetingsNextPage((roomsCurrentPage + 1), ::onFetchRoomsResponse)
    }

    /**
     * A refresh clears the rooms already in roomsSelection and requests page 0 again.
     */
    fun refreshRoomsSelectionData() {
        roomsNextPageAvailable = true
        roomsCurrentPage = -1L
        // Clearing first keeps page 0 from being appended to rooms from the earlier listing.
        roomsSelection.updateValue {
            it.clear()
        }
        fetchRoomsSelectionData()
    }

    private fun onFetchRoomsResponse(
        rooms: Array<ChimeMeetingRoom>,
        personal: ChimeMeetingRoom?,
        pageInfo: PageInfo,
        statusInfo: StatusInfo
    ) {
        // On failure the page state is left unchanged, so the next fetch asks for the same page
        // again.
        if (statusInfo.success) {
            roomsSelection.updateValue {
                it.addAll(rooms.toList())
            }
            roomsCurrentPage = pageInfo.number
            // Page numbers are zero-based here. For example, number 2 with totalPages 3 gives 2 <
            // 2, which is false, so no further page is expected.
            roomsNextPageAvailable = (pageInfo.number < (pageInfo.totalPages - 1))
        } else {
            listeners.forEach {
                it.onError(statusInfo.message)
            }
        }
    }

    /**
     * Suspends until the provider's callback delivers the events overlapping the given range.
     */
    suspend fun getConflicts(startDate: Date, endDate: Date) =
        suspendCoroutine<List<ChimeCalendarEvent>> { continuation ->
            provider?.getOverlapEvents(startDate, endDate) {
                continuation.resume(it)
            }
        }

    /**
     * Same pattern as getConflicts, but asks for events within closeTogetherTolerance of the
     * range.
     */
    suspend fun getCloseTogether(startDate: Date, endDate: Date) =
        suspendCoroutine<List<ChimeCalendarEvent>> { continuation ->
            provider?.getCloseTogetherEvents(startDate, endDate, closeTogetherTolerance) {
                continuation.resume(it)
            }
        }

    fun scheduleEvent(room: ChimeMeetingRoom, startDate: Date, endDate: Date) {
        // Falls back to the room id when the name is null or empty, so the title always has a
        // value.
        val roomName = if (room.name.isNullOrEmpty()) {
            room.id.toString()
        } else room.name
        val title = AndroidUtil.getString(
            R.string.chime_meeting_event_title_format,
            roomName
        )
        // An absent or empty key opens the native UI with calendarId -1. Otherwise the calendar is
        // looked up first, and a null result also falls back to -1.
        val calendarKey = preferences.getString("calendar_key", "")
        if (calendarKey.isNullOrEmpty()) {
            provider?.scheduleEventWithNativeUI(
                ChimeCalendarEvent(
                    id = -1,
                    calendarId = -1,
                    title = title,
                    description = createEventDescription(room),
                    eventStartDate = startDate,
                    eventEndDate = endDate
                )
            )
        } else {
            provider?.getCalendar(calendarKey) {
                provider?.scheduleEventWithNativeUI(
                    ChimeCalendarEvent(
                        id = -1,
                        calendarId = it?.id ?: -1,
                        title = title,
                        description = createEventDescription(room),
                        eventStartDate = startDate,
                        eventEndDate = endDate
                    )
                )
            }
        }
    }

    fun openScheduledEvent() {
        // Set only by onNewEvent, so before any event is created this does nothing.
        scheduledEventId?.let {
            provider?.openEventWithNativeUI(it)
        }
    }

    fun openCalendar(date: Date) {
        provider?.openCalendarWithNativeUI(date)
    }

    private fun createEventDescription(meetingRoom: ChimeMeetingRoom): String {
        return getAggregatedMeetingInfo(meetingRoom)
    }

    override fun onNewEvent(calendarId: Long, eventId: Long) {
        // Only the most recent event id is kept; an earlier one is overwritten.
        scheduledEventId = eventId
        listeners.forEach {
            it.onNewCalendarEvent(calendarId, eventId)
        }
    }

    override fun onCancel() {
        listeners.forEach {
            it.onScheduleEventCancel()
        }
    }

    override fun onPermissionState(granted: Boolean) {
        // A granted permission triggers no listener call.
        if (!granted) {
            listeners.forEach {
                it.onCalendarPermissionNotGranted()
            }
        }
    }

    /**
     * Callbacks the presenter sends for provider results and room-loading failures.
     */
    interface Listener {
        fun onNewCalendarEvent(calendarId: Long, eventId: Long)
        fun onScheduleEventCancel()
        fun onCalendarPermissionNotGranted()
        fun onError(error: String)
    }
}
