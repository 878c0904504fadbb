/*
 * Connects the softphone to the device calendar. It reads events and calendars through the content
 * resolver, and it opens the system calendar app to show a moment in time, show an event, or
 * insert a new one. Lifecycle callbacks drive setup: creation requests calendar permission and
 * registers the insert launcher, resume rechecks the grant, and destroy cancels the coroutine
 * scope. Each read runs on the Default dispatcher through query and passes its list to the
 * caller's callback on the main thread; without permission that list is empty. Before scheduling,
 * the code stores the meeting link and the highest existing event ID, so the result handler can
 * look for events created afterwards.
 */
package cz.dorvezo.softphone.chime.handler

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns._ID
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.permission.Permission
import cz.dorvezo.softphone.chime.data.ChimeCalendar
import cz.dorvezo.softphone.chime.data.ChimeCalendarEvent
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds itself as an observer at construction. Registering the launcher against a lifecycle owner
 * is refused once that owner is STARTED, so this must be built before then.
 */
class ChimeCalendarProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val registry: ActivityResultRegistry,
    private val listener: Listener?
) : DefaultLifecycleObserver {

    /**
     * Every method has an empty default body, so implementers override only the notifications they
     * need.
     */
    interface Listener {
        fun onPermissionState(granted: Boolean) {}
        fun onNewEvent(calendarId: Long, eventId: Long) {}
        fun onCancel() {}
    }

    /**
     * Taken from the application context rather than from the lifecycle owner.
     */
    private val resolver = AndroidUtil.getApplicationContext().contentResolver

    /**
     * A scope bound to the Main dispatcher; each query coroutine starts here and delivers its
     * callback here.
     */
    private val mainDispatcher = CoroutineScope(Main)

    @Volatile
    private var latestEventId: Long = 0

    /**
     * Meeting link of the event being scheduled. Empty means no scheduling is in progress, and the
     * launcher result is then ignored.
     */
    private var pendingEventLink: String = ""

    /**
     * Gate checked by query. It stays false until a grant is reported, so reads made earlier
     * return empty lists.
     */
    private var hasPermission = false

    private lateinit var newEventLauncher: ActivityResultLauncher<ChimeCalendarEvent>

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        requestPermission()
        // Register Activity result for launching native UI calendar to create new event
        newEventLauncher = registry.register(toString(), owner, ScheduleEventContract()) {
            // The parsed result string is not used; the handler re-queries events whose ID is
            // above latestEventId. Example: the max ID was 40 before launch and the user saved
            // event 41. The query returns event 41; if a returned event's meetingLink equals the
            // pending link, the calendar and ID of the last returned row go to onNewEvent,
            // otherwise onCancel fires.
            if (pendingEventLink.isNotEmpty()) {
                queryEvents(selection = PENDING_EVENT_SELECTION, selectionArgs = arrayOf(latestEventId.toString())){
                    if (it.findLast { ev -> ev.meetingLink == pendingEventLink } != null) {
                        listener?.onNewEvent(it.last().calendarId, it.last().id)
                    } else {
                        listener?.onCancel()
                    }
                    // Cleared inside the query callback, so the link stays set until the
                    // asynchronous check has finished.
                    pendingEventLink = ""
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Picks up grant changes made while the owner was paused and reports the current state
        // every time.
        checkPermission()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancelling the scope drops queries still running and their callbacks once the owner is
        // destroyed.
        mainDispatcher.cancel()
    }

    fun scheduleEventWithNativeUI(data: ChimeCalendarEvent) {
        // The link is stored and the max-ID query is launched before the editor opens. The ID
        // query runs asynchronously and is not awaited here.
        pendingEventLink = data.meetingLink
        updateLatestEventId()
        newEventLauncher.launch(data)
    }

    fun openEventWithNativeUI(eventId: Long){
        // Checks that the event exists, which also fails without permission because query then
        // returns nothing. Owners that are neither an Activity nor a Fragment open nothing.
        queryEvents(selection = EVENT_SELECTION, selectionArgs = arrayOf(eventId.toString())){
            if(it.isNotEmpty()){
                val uri: Uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId)
                val intent = Intent(Intent.ACTION_VIEW).setData(uri)
                if(lifecycleOwner is Activity){
                    lifecycleOwner.startActivity(intent)
                } else if(lifecycleOwner is Fragment){
                    lifecycleOwner.requireActivity().startActivity(intent)
                }
            }
        }
    }

    fun openCalendarWithNativeUI(date: Date){
        // Appends the path "time" and then the epoch millis to the calendar content URI. For
        // example, date.time 5000 yields .../time/5000, which the calendar app opens at that
        // instant.
        val builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
        ContentUris.appendId(builder, date.time)
        val intent: Intent = Intent(Intent.ACTION_VIEW).setData(builder.build())
        if(lifecycleOwner is Activity){
            lifecycleOwner.startActivity(intent)
        } else if(lifecycleOwner is Fragment){
            lifecycleOwner.requireActivity().startActivity(intent)
        }
    }

    fun getEventsWithinDates(ownerAccount: String? = null, dateStart: Date, dateEnd: Date, callback: (List<ChimeCalendarEvent>) -> Unit) {
        // With a null or empty account, only the date filter and two arguments are used. Otherwise
        // the owner filter is ANDed on, and the account becomes the third argument, matching the
        // placeholder order.
        if (ownerAccount.isNullOrEmpty()) {
            queryEvents(selection = EVENTS_WITHIN_DATES_SELECTION,
                selectionArgs = arrayOf(dateStart.time.toString(), dateEnd.time.toString()),
                callback = callback
            )
        } else {
            queryEvents(selection = "$EVENTS_WITHIN_DATES_SELECTION AND $BY_ACCOUNT_SELECTION",
                selectionArgs = arrayOf(dateStart.time.toString(), dateEnd.time.toString(), ownerAccount),
                callback = callback
            )
        }
    }

    fun getCurrentlyRunningEvents(ownerAccount: String? = null, callback: (List<ChimeCalendarEvent>) -> Unit) {
        // Current time in epoch millis, matched inclusively by BETWEEN against each event's start
        // and end.
        val currentTime = Calendar.getInstance().time
        if (ownerAccount.isNullOrEmpty()) {
            queryEvents(selection = EVENTS_CURRENTLY_RUNNING_SELECTION,
                selectionArgs = arrayOf(currentTime.time.toString()),
                callback = callback
            )
        } else {
            queryEvents(selection = "$EVENTS_CURRENTLY_RUNNING_SELECTION AND $BY_ACCOUNT_SELECTION",
                selectionArgs = arrayOf(currentTime.time.toString(), ownerAccount),
                callback = callback
            )
        }
    }

    fun getOverlapEvents(dateStart: Date, dateEnd: Date, callback: (List<ChimeCalendarEvent>) -> Unit) {
        // The overlap selection has six placeholders, filled with start and end repeated three
        // times. Example: start=1000 and end=2000 give [1000,2000,1000,2000,1000,2000]. This
        // matches events containing 1000, events containing 2000, or events lying wholly inside
        // 1000..2000.
        queryEvents(selection = EVENTS_OVERLAP_SELECTION,
            selectionArgs = mutableListOf<String>().apply {
                for (i in 0..2) {
                    add(dateStart.time.toString())
                    add(dateEnd.time.toString())
                }
            }.toTypedArray(),
            callback = callback
        )
    }

    fun getCloseTogetherEvents(dateStart: Date, dateEnd: Date, toleranceMillis: Long, callback: (List<ChimeCalendarEvent>) -> Unit) {
        // Example: start=10000, end=20000, tolerance=500. This matches events ending within
        // 9500..10000 or starting within 20000..20500, which means neighbours just before or just
        // after the range.
        queryEvents(
            selection = EVENTS_CLOSE_TOGETHER_SELECTION,
            selectionArgs = arrayOf(
                (dateStart.time - toleranceMillis).toString(), dateStart.time.toString(),
                dateEnd.time.toString(), (dateEnd.time + toleranceMillis).toString()
            ),
            callback = callback
        )
    }

    fun getUserCalendars(callback: (List<ChimeCalendar>) -> Unit) {
        // Only calendars flagged as primary are returned.
        queryCalendars(USER_CALENARS_SELECTION, null, callback)
    }

    fun getCalendar(account: String, callback: (ChimeCalendar?) -> Unit) {
        queryCalendars(
            selection = CALENAR_BY_ACCOUNT_SELECTION,
            selectionArgs = arrayOf(account)
        ){
            // Several primary calendars may share one owner account. The last row returned is
            // chosen, and null is passed when there is none.
            callback(if(it.isNotEmpty()) it.last() else null)
        }
    }

    private fun updateLatestEventId(){
        // The MAX aggregate yields a single row aliased max_id, so the cursor lambda runs once.
        mainDispatcher.launch {
            withContext(Default) {
                // Query Uri to fetch maximal ID value
                query(
                    Events.CONTENT_URI,
                    arrayOf("MAX($_ID) as max_id"),
                    null,
                    null
                ) { cursor ->
                    latestEventId = cursor.getLong(cursor.getColumnIndex("max_id"))
                }
            }
        }
    }

    private fun queryEvents(
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        callback: (List<ChimeCalendarEvent>) -> Unit
    ) {
        // Rows are mapped on Default; the finished list is then handed to the callback on Main.
        mainDispatcher.launch {
            callback(
                withContext(Default) {
                    // Query Events table on Calendar and convert to event model classes
                    query(
                        Events.CONTENT_URI,
                        EVENT_PROJECTION,
                        selection,
                        selectionArgs
                    ) { cursor ->
                        val eventId = cursor.getLong(cursor.getColumnIndex(Events._ID))
                        // Columns are found by name, so the index comments beside EVENT_PROJECTION
                        // do not affect reading.
                        val calendarId = cursor.getLong(cursor.getColumnIndex(Events.CALENDAR_ID))
                        val title = cursor.getString(cursor.getColumnIndex(Events.TITLE))
                        val description = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION))
                        val startDate = cursor.getLong(cursor.getColumnIndex(Events.DTSTART))
                        val endDate = cursor.getLong(cursor.getColumnIndex(Events.DTEND))

                        ChimeCalendarEvent(
                            id = eventId,
                            calendarId = calendarId,
                            title = title,
                            description = description,
                            eventStartDate = Date(startDate),
                            eventEndDate = Date(endDate)
                        )
                    }
                }
            )
        }
    }

    private fun queryCalendars(
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        callback: (List<ChimeCalendar>) -> Unit
    ) {
        mainDispatcher.launch {
            callback(
                withContext(Default) {
                    // Query Calendars table on Calendar and convert to model class
                    query(
                        CalendarContract.Calendars.CONTENT_URI,
                        CALENDAR_PROJECTION,
                        selection,
                        selectionArgs,
                    ) { cursor ->
                        val id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                        val calendarName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.NAME))
                        val accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME))
                        val ownerAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT))
                        // IS_PRIMARY is stored as an integer, and only the value 1 maps to true.
                        val isPrimary = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.IS_PRIMARY)) == 1

                        ChimeCalendar(
                            id = id,
                            name = calendarName,
                            accountName = accountName,
                            ownerAccount = ownerAccount,
                            isPrimary = isPrimary
                        )
                    }
                }
            )
        }
    }

    private fun <T> query(
        uri: Uri,
        projection: Array<String>?,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        processCursor: (Cursor) -> T
    ): List<T> {
        val list = mutableListOf<T>()
        // Without permission the resolver is never touched, and callers receive an empty list.
        if (!hasPermission) { // We don't have a permission
            return list
        }
        // A null cursor also gives an empty list. The use block closes the cursor even if
        // processCursor throws.
        resolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                list.add(processCursor(cursor))
            }
        }
        return list
    }

    private fun requestPermission() {
        val grantedPermissions = mutableSetOf<String>()
        // The callback can fire once per permission, so the set collects the grants seen so far.
        Permission.fromStrings(READ_CALENDAR, WRITE_CALENDAR).request { permission, status ->
            if (status.isGranted) grantedPermissions.add(permission)
            // A single denial clears the flag, shows a toast and reports false. The flag becomes
            // true only once both permissions are in the set. A first grant alone changes nothing.
            when {
                !status.isGranted -> {
                    hasPermission = false
                    AndroidUtil.toast(true, R.string.chime_permission_error_calendar)
                    listener?.onPermissionState(false)
                }
                grantedPermissions.size == 2 -> {
                    hasPermission = true
                    listener?.onPermissionState(true)
                }
            }
        }
    }

    private fun checkPermission() {
        // Reads the combined grant state of both permissions directly, without prompting.
        hasPermission = Permission.fromStrings(READ_CALENDAR, WRITE_CALENDAR).isGranted
        listener?.onPermissionState(hasPermission)
    }

    /**
     * The input is the event used to prefill the editor; the output is the result intent's string
     * form, or null when no intent comes back.
     */
    inner class ScheduleEventContract : ActivityResultContract<ChimeCalendarEvent, String?>() {
        override fun createIntent(context: Context, data: ChimeCalendarEvent): Intent{
            // ACTION_INSERT on the Events URI opens the calendar app's new-event editor with these
            // fields prefilled. The user can still edit or discard the event.
            return Intent(Intent.ACTION_INSERT).apply {
                setData(Events.CONTENT_URI)
                putExtra(Events.CALENDAR_ID, data.calendarId)
                putExtra(Events.TITLE, data.title)
                putExtra(Events.DESCRIPTION, data.description)
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.eventStartDate.time)
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, data.eventEndDate.time)
            }
        }

        override fun parseResult(resultCode: Int, result: Intent?): String? {
            // The result code is ignored; only the presence of a returned intent affects the
            // value.
            return result?.toString()
        }
    }

    companion object {
        // Used to query Calendars table
        internal val CALENDAR_PROJECTION = arrayOf(
            _ID, CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.IS_PRIMARY
        )

        // Used to query Events table
        internal val EVENT_PROJECTION = arrayOf(
            _ID, // 0
            Events.CALENDAR_ID, // 1
            Events.ACCOUNT_NAME, // 2
            Events.TITLE, // 3
            Events.DESCRIPTION, // 4
            Events.DTSTART, // 5
            Events.DTEND // 6
        )

        private const val BY_ACCOUNT_SELECTION = "${CalendarContract.Calendars.OWNER_ACCOUNT} = ?" // Query calendars with deal with this account only
        /**
         * The scheduling handler treats every event ID above the snapshot taken before launch as a
         * candidate for the newly created event.
         */
        private const val PENDING_EVENT_SELECTION = "${Events._ID} > ?" // Query events only with ID greater than this which were created by a user

        private const val CALENAR_BY_ACCOUNT_SELECTION =
            "${CalendarContract.Calendars.IS_PRIMARY} = 1 AND $BY_ACCOUNT_SELECTION" // Query calendars with deal with this account
        private const val EVENT_SELECTION = Events._ID + " = ?" // Query events by their ID
        private const val USER_CALENARS_SELECTION = "${CalendarContract.Calendars.IS_PRIMARY} = 1" // Query user calendars
        /**
         * One placeholder. BETWEEN includes both ends, so an event ending exactly at the given
         * time still counts as running.
         */
        private const val EVENTS_CURRENTLY_RUNNING_SELECTION =
            "( ? BETWEEN ${Events.DTSTART} AND ${Events.DTEND} )" // Current time exists in event start and end time
        private const val EVENTS_OVERLAP_SELECTION =
            "($EVENTS_CURRENTLY_RUNNING_SELECTION OR $EVENTS_CURRENTLY_RUNNING_SELECTION)" +
                    " OR " + "(( ${Events.DTSTART} BETWEEN ? AND ? ) AND ( ${Events.DTEND} BETWEEN ? AND ? ))"

        /**
         * Four placeholders, in order: the DTEND lower and upper bounds, then the DTSTART lower
         * and upper bounds.
         */
        private const val EVENTS_CLOSE_TOGETHER_SELECTION = "( ${Events.DTEND} BETWEEN ? AND ? )" +
                " OR " + "( ${Events.DTSTART} BETWEEN ? AND ? )"

        /**
         * Only the start is tested, so an event that began before dateStart is excluded even if it
         * is still running.
         */
        private const val EVENTS_WITHIN_DATES_SELECTION = "( ${Events.DTSTART} BETWEEN ? AND ? )"
    }
}
