/*
 * Backs the Chime home screen. On the owning fragment's ON_CREATE it opens the activity's private
 * preferences and creates a calendar provider; account and room calls go straight to the shared
 * meeting handler. When calendar permission is reported granted, it asks the provider for running
 * events and then for the next seven days' events. The merged meeting events are published through
 * getUpcomingEvents. Until ON_CREATE, calendar calls do nothing and the stored account is null.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeCalendarProvider
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Home of the Chime tab: the account and personal room, a new room, and the meetings of the
 * stored calendar running now or coming up in the next days.
 */
class ChimeHomePresenter(owner: LifecycleOwner) :
    BaseObservablePresenterMvx<ChimeHomePresenter.Listener>(owner),
    ChimeCalendarProvider.Listener {

    interface Listener {
        fun onCalendarPermissionState(granted: Boolean)
    }

    private val meetingHandler = ChimeMeetingHandler.getInstance()
    private var provider: ChimeCalendarProvider? = null
    private var preferences: SharedPreferences? = null
    private val upcomingEvents = MutableLiveData<List<ChimeCalendarEvent>>(emptyList())
    /**
     * Counts calendar loads; each load remembers its number, so a late answer from an older load
     * is thrown away.
     */
    private var requests = 0

    override fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && source is Fragment) {
            // Activity-level preferences, which it shares with ChimeSettingsPresenter when both
            // run in the same activity.
            preferences = source.requireActivity().getPreferences(Context.MODE_PRIVATE)
            provider = ChimeCalendarProvider(source, source.requireActivity().activityResultRegistry, this)
        }
    }

    fun getUpcomingEvents(): LiveData<List<ChimeCalendarEvent>> = upcomingEvents

    fun getAccount(function: (ChimeAccount, StatusInfo) -> Unit) = meetingHandler.getAccount(function = function)

    fun getMeeting(function: (ChimeMeetingRoom, StatusInfo) -> Unit) = meetingHandler.getMeeting(function)

    /**
     * Creates a room with the service's defaults.
     */
    fun createMeeting(function: (ChimeMeetingRoom, StatusInfo) -> Unit) =
        meetingHandler.createMeeting(ChimeMeetingRoom(), function)

    /**
     * The owner account of the calendar picked in the settings, or null.
     */
    fun getStoredCalendarAccount(): String? = preferences?.getString(CALENDAR_KEY, null)

    fun showEventInfo(eventId: Long) {
        provider?.openEventWithNativeUI(eventId)
    }

    override fun onPermissionState(granted: Boolean) {
        // Listeners hear the state first, even when it is denied; events are loaded only when it
        // is granted.
        listeners.forEach { it.onCalendarPermissionState(granted) }
        if (granted) {
            val now = Date()
            // Seven days ahead: now plus 7 * 86,400,000 = 604,800,000 ms.
            val end = Date(now.time + TimeUnit.DAYS.toMillis(UPCOMING_DAYS))
            val account = getStoredCalendarAccount()
            // Example: loads 1 and 2 start, and load 1 answers after load 2 has started; requests
            // is then 2, so that answer is dropped.
            val request = ++requests
            // The window query starts only after the running query answers, so both lists are at
            // hand together; distinct() then drops an event both returned, and only meeting events
            // are kept.
            provider?.getCurrentlyRunningEvents(account) { running ->
                provider?.getEventsWithinDates(account, now, end) { coming ->
                    // Only the latest request's answer counts: an earlier one may be for another calendar.
                    if (request == requests) upcomingEvents.value = (running + coming).distinct().filter { it.isMeetingEvent }
                }
            }
        }
    }

    companion object {
        /**
         * Also read and written by ChimeSettingsPresenter.
         */
        const val CALENDAR_KEY = "calendar_key"
        private const val UPCOMING_DAYS = 7L
    }
}
