/*
 * Declares the settings screen's view contract: it shows and returns cloud user data with an
 * optional calendar, switches between the loading and field views, and reports calendar selection
 * clicks to listeners.
 */
package cz.dorvezo.softphone.chime.mvxview

import cz.dorvezo.common.viewmvx.ObservableViewMvx
import cz.dorvezo.softphone.chime.data.ChimeCalendar

interface ChimeSettingsFragmentViewMvx : ObservableViewMvx<ChimeSettingsFragmentViewMvx.Listener> {
    class CloudUserData(val cloudUserName: String, val cloudUserId: String, val userDisplayName: String, val calendar: ChimeCalendar?)
    interface Listener {
        fun onCalendarSelectClicked()
    }

    fun displayUserData(data: CloudUserData)
    val selectedData: CloudUserData

    fun setCalendarSelected(calendar: ChimeCalendar)
    fun enableCalendarSelect(enable: Boolean)

    fun showLoadingData(loading: Boolean)
}
