/*
 * Builds the settings screen from a view binding and acts as listener for its custom edit texts.
 * Clicks on the calendar field become onCalendarSelectClicked for observers, and the calendar
 * chosen afterwards is kept in selectedCalendar. selectedData combines that calendar with the
 * current field texts. Disabling calendar select removes this object as that field's listener, so
 * its clicks stop reaching onTextClicked.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.databinding.ChimeSettingsBinding
import cz.dorvezo.softphone.chime.data.ChimeCalendar
import cz.dorvezo.softphone.chime.mvxview.ChimeSettingsFragmentViewMvx.CloudUserData
import cz.dorvezo.softphone.chime.widget.ChimeEditText

class ChimeSettingsFragmentViewMvxImpl(inflater: LayoutInflater, container: ViewGroup?) :
    BaseObservableViewMvx<ChimeSettingsFragmentViewMvx.Listener>(), ChimeSettingsFragmentViewMvx,
    ChimeEditText.Listener {
    /**
     * The apply block runs once during construction, registering the root view and making this
     * object the listener of the display name and calendar fields.
     */
    private val chimeSettingsBinding = ChimeSettingsBinding.inflate(inflater, container, false).apply {
        setRootView(root)
        settingsDisplayNameView.setListener(this@ChimeSettingsFragmentViewMvxImpl)
        settingsCalendarSelectView.setListener(this@ChimeSettingsFragmentViewMvxImpl)
    }
    /**
     * Set only through setCalendarSelected and returned as-is by selectedData; it stays null until
     * then.
     */
    private var selectedCalendar: ChimeCalendar? = null

    override fun onChange(editText: ChimeEditText, text: String) {
        super<ChimeEditText.Listener>.onChange(editText, text)
    }


    override fun onTextClicked(editText: ChimeEditText) {
        // Only the calendar field reacts, so clicks on the display name field are ignored.
        if (editText == chimeSettingsBinding.settingsCalendarSelectView) {
            listeners.forEach { it.onCalendarSelectClicked() }
        }
    }

    override fun displayUserData(data: CloudUserData) {
        with(chimeSettingsBinding) {
            // Clearing first means an empty value in data leaves its field empty rather than
            // keeping old text.
            settingsDisplayNameView.clear()
            settingsCloudUsernameView.clear()
            settingsCloudIdView.clear()

            if (data.cloudUserName.isNotEmpty()) settingsCloudUsernameView.setText(data.cloudUserName)
            if (data.cloudUserId.isNotEmpty()) settingsCloudIdView.setText(data.cloudUserId)
            if (data.userDisplayName.isNotEmpty()) settingsDisplayNameView.setText(data.userDisplayName)
        }
    }

    override val selectedData: CloudUserData
        get() {
            with(chimeSettingsBinding) {
                return CloudUserData(
                    settingsCloudUsernameView.getText(),
                    settingsCloudIdView.getText(),
                    settingsDisplayNameView.getText(),
                    selectedCalendar
                )
            }
        }

    override fun setCalendarSelected(calendar: ChimeCalendar) {
        selectedCalendar = calendar
        chimeSettingsBinding.settingsCalendarSelectView.setText(calendar.name)
    }

    override fun enableCalendarSelect(enable: Boolean) {
        chimeSettingsBinding.settingsCalendarSelectView.setListener(if (enable) this else null)
        // Half alpha marks the field as disabled alongside the removed listener.
        chimeSettingsBinding.settingsCalendarSelectView.alpha = if (enable) 1.0f else 0.5f
    }

    override fun showLoadingData(loading: Boolean) {
        // The progress indicator and the fields are shown alternately, never together.
        chimeSettingsBinding.settingsInitProgress.visibility =
            if (loading) View.VISIBLE else View.GONE
        chimeSettingsBinding.settingsFieldsLayout.visibility =
            if (loading) View.GONE else View.VISIBLE
    }
}
