/*
 * Backs the Chime settings screen. On its fragment's first ON_CREATE it opens the activity's
 * preferences, creates the calendar provider and loads the account into userAccount; later
 * ON_CREATE events are ignored. Calendar lookups go through the provider. processUserData saves
 * the picked calendar and turns the edited display name into field changes for the caller to send.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.dorvezo.ali.Json
import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.ChimeCalendar
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.handler.ChimeCalendarProvider
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The Chime settings: the account as the service has it, and the calendar that meetings are
 * scheduled in, kept under the key the schedule presenter reads.
 */
class ChimeSettingsPresenter(owner: LifecycleOwner) :
    BaseObservablePresenterMvx<ChimeSettingsPresenter.Listener>(owner),
    ChimeCalendarProvider.Listener {

    interface Listener {
        fun onCalendarPermissionState(granted: Boolean)
    }

    private var provider: ChimeCalendarProvider? = null
    private var preferences: SharedPreferences? = null
    private val account = MutableLiveData<ChimeAccount>()

    val userAccount: LiveData<ChimeAccount> get() = account

    /**
     * The same key that ChimeHomePresenter reads.
     */
    val storedCalendarAccount: String? get() = preferences?.getString(ChimeHomePresenter.CALENDAR_KEY, null)

    override fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && provider == null && source is Fragment) {
            preferences = source.requireActivity().getPreferences(Context.MODE_PRIVATE)
            provider = ChimeCalendarProvider(source, source.requireActivity().activityResultRegistry, this)
            // The account is published only on success; after a failure, userAccount keeps its
            // previous value, or stays empty.
            ChimeMeetingHandler.getInstance().getAccount(true) { chimeAccount, info ->
                if (info.success) account.value = chimeAccount
            }
        }
    }

    override fun onPermissionState(granted: Boolean) {
        listeners.forEach { it.onCalendarPermissionState(granted) }
    }

    /**
     * Suspends until the provider answers; with no provider yet, it resumes at once with null.
     */
    suspend fun retrieveCalendar(calendarAccount: String): ChimeCalendar? = suspendCoroutine { cont ->
        provider?.getCalendar(calendarAccount) { cont.resume(it) } ?: cont.resume(null)
    }

    fun getUserCalendars(callback: (List<ChimeCalendar>) -> Unit) {
        // With no provider yet, the callback is never called.
        provider?.getUserCalendars(callback)
    }

    /**
     * Keeps the picked calendar and returns the account fields that differ from the service's.
     */
    fun processUserData(data: ChimeSettingsFragmentViewMvx.CloudUserData): List<FieldChange> {
        // Saved at once, even when no account is loaded; when no calendar is picked, the stored
        // one stays as it is.
        data.calendar?.ownerAccount?.let { preferences?.edit()?.putString(ChimeHomePresenter.CALENDAR_KEY, it)?.apply() }
        // Before the account loads there is nothing to compare the name with, so no change is
        // returned.
        val current = account.value ?: return emptyList()
        // Example: current name X and entered name Y give one displayName change; an empty or
        // unchanged entry gives none.
        return if (data.userDisplayName.isNotEmpty() && data.userDisplayName != current.displayName) {
            listOf(FieldChange("displayName", Json(data.userDisplayName)))
        } else emptyList()
    }
}
