/*
 * Builds and runs the edit screen for one meeting room: it inflates a layout binding, fills it
 * from a ChimeMeetingRoom, wires up the controls and passes user actions on to the registered
 * listeners. Edits live either in the widgets or in fields that the ChimeEditText callbacks fill
 * in. On join or cancel, getChangedFields compares them with the current room and reports only the
 * differences as FieldChange entries keyed by room property name. Region and date picks come back
 * through onRegionSelected and onDateSelected. onRoomUpdate swaps in a newer room, so later
 * comparisons use it.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.common.viewmvx.BaseObservableViewMvx
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.gui.softphone.databinding.ChimeMeetingSetupBinding
import cz.dorvezo.libsoftphone.event.Timestamp
import cz.dorvezo.softphone.chime.adapter.DialInNumbersAdapter
import cz.dorvezo.softphone.chime.adapter.RoomModeratorsAdapter
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.PasswordRequiredType
import cz.dorvezo.softphone.chime.data.PasswordRequiredType.All
import cz.dorvezo.softphone.chime.data.PasswordRequiredType.Guests
import cz.dorvezo.softphone.chime.data.PasswordRequiredType.NotRequired
import cz.dorvezo.softphone.chime.data.PasswordRequiredType.Unknown
import cz.dorvezo.softphone.chime.utils.getAlphaNumericPassword
import cz.dorvezo.softphone.chime.utils.getLayoutManager
import cz.dorvezo.softphone.chime.utils.getParsedDate
import cz.dorvezo.softphone.chime.utils.getParsedDateClient
import cz.dorvezo.softphone.chime.utils.getStringDateClient
import cz.dorvezo.softphone.chime.utils.getStringDateServer
import cz.dorvezo.softphone.chime.widget.ChimeDualButton
import cz.dorvezo.softphone.chime.widget.ChimeEditText
import java.security.SecureRandom
import java.util.Date

/**
 * room is a var because onRoomUpdate replaces it, and every later comparison in getChangedFields
 * reads the replacement; the class is also its own ChimeEditText and moderator-list listener.
 */
class ChimeMeetingSetupFragmentViewMvxImpl(inflater: LayoutInflater, container: ViewGroup?, private var room: ChimeMeetingRoom, regionName: String, cloudUserName: String?) : BaseObservableViewMvx<ChimeMeetingSetupFragmentViewMvx.Listener>(), ChimeMeetingSetupFragmentViewMvx, ChimeEditText.Listener, RoomModeratorsAdapter.Listener {

    /**
     * Inflated without attaching to container; its root becomes rootView as the first step of
     * init.
     */
    private val chimeMeetingSetupBinding = ChimeMeetingSetupBinding.inflate(inflater, container, false)

    private val roomModeratorsAdapter: RoomModeratorsAdapter
    /**
     * Assigned only when the room has dial-in numbers; otherwise the dial-in section is hidden and
     * this adapter is never touched.
     */
    private lateinit var dialInNumbersAdapter: DialInNumbersAdapter

    /**
     * These three are set only from the listener callbacks (onChange, onRegionSelected);
     * getChangedFields checks isInitialized so that a field the user never touched is not
     * reported.
     */
    private lateinit var password: String
    private lateinit var regionValue: String
    private lateinit var expiresAt: String
    /**
     * Starts at 0 and takes room.pstnPassword only when the room has dial-in numbers; afterwards
     * onChange keeps it at the last value that parsed as a Long.
     */
    private var pstnPassword: Long = 0

    /**
     * The checkbox, radio group and text listeners are attached after the first calls below, so
     * the initial state is set without those callbacks firing.
     */
    init {
        rootView = chimeMeetingSetupBinding.root
        // Runs before the radio group is set from the room, so the room's passwordRequired value
        // applied on the next line wins over any Guests fallback made here.
        updateModeratorRequired(room.moderatorRequired)
        updatePasswordRequired(room.passwordRequired)
        chimeMeetingSetupBinding.roomNameView.setText(room.name)
        chimeMeetingSetupBinding.securityPasswordView.setText(room.password)
        chimeMeetingSetupBinding.meetingIdView.text = AndroidUtil.getString(R.string.chime_meeting_id, room.id)
        chimeMeetingSetupBinding.hostRegionView.setText(regionName)
        chimeMeetingSetupBinding.enableHistoryCheckbox.isChecked = room.chatHistoryEnabled
        chimeMeetingSetupBinding.dualButtonView.setListener(object : ChimeDualButton.Listener {
            override fun onLeftButtonClicked() {
                onShareMeetingClicked()
            }

            override fun onRightButtonClicked() {
                onJoinClicked(room.id)
            }
        })
        chimeMeetingSetupBinding.cancelButton.setOnClickListener { onCancelClicked() }
        chimeMeetingSetupBinding.deleteButton.setOnClickListener { onDeleteClicked(room.id) }
        chimeMeetingSetupBinding.addModeratorButton.setOnClickListener { onAddModerator() }
        chimeMeetingSetupBinding.resetPasswordButton.setOnClickListener {
            chimeMeetingSetupBinding.securityPasswordView.setText(getAlphaNumericPassword())
        }
        // updateModeratorRequired only writes isChecked back when it differs, so this listener
        // does not loop.
        chimeMeetingSetupBinding.moderatorCheckbox.setOnCheckedChangeListener { _, isChecked -> updateModeratorRequired(isChecked) }
        // Calls with the default argument, which reads the newly checked button and refreshes the
        // password controls to match it.
        chimeMeetingSetupBinding.passwordChoiceRadioGroup.setOnCheckedChangeListener { _, _ -> updatePasswordRequired() }

        // Personal rooms hide the moderator option, the delete button and the whole expiry
        // section.
        chimeMeetingSetupBinding.moderatorCheckbox.updateVisibility(!room.personal)
        chimeMeetingSetupBinding.deleteButton.updateVisibility(!room.personal)
        if (room.personal) {
            chimeMeetingSetupBinding.expiryDateLayout.visibility = View.GONE
            chimeMeetingSetupBinding.enableExpiryDateCheckbox.visibility = View.GONE
        } else {
            // An expiresAt of 0 or below means the room has no expiry.
            val showDate = if (room.expiresAt > 0) {
                true
            } else {
                false
            }
            // Registered before isChecked is assigned below; the checkbox only notifies on a real
            // change, so the next two lines also set the layout directly for the case where the
            // state does not change.
            chimeMeetingSetupBinding.enableExpiryDateCheckbox.setOnCheckedChangeListener { _, isChecked ->
                val transition = ChangeBounds()
                transition.duration = 150
                // If starting the transition throws, the visibility change below still happens,
                // just without animation.
                try {
                    TransitionManager.beginDelayedTransition(chimeMeetingSetupBinding.root, transition)
                }
                catch (e: Exception) {
                    // intentionally left blank
                }
                chimeMeetingSetupBinding.expiryDateLayout.updateVisibility(isChecked)
            }
            chimeMeetingSetupBinding.enableExpiryDateCheckbox.isChecked = showDate
            chimeMeetingSetupBinding.expiryDateLayout.updateVisibility(showDate)

            // The field is filled even when the expiry is off, so it already holds text if the
            // user turns the checkbox on later.
            onDateSelected(Timestamp(room.expiresAt).toDate())
        }

        roomModeratorsAdapter = RoomModeratorsAdapter(context, cloudUserName, this)
        with(chimeMeetingSetupBinding.moderatorsListView) {
            layoutManager = getLayoutManager(this@ChimeMeetingSetupFragmentViewMvxImpl.context, LinearLayoutManager.VERTICAL)
            // Nested scrolling is turned off so the list scrolls with its parent rather than by
            // itself.
            isNestedScrollingEnabled = false
            adapter = roomModeratorsAdapter
        }
        roomModeratorsAdapter.refreshData(room.moderators.toList())

        if (room.pstnPhoneNumbers.isNotEmpty()) {
            dialInNumbersAdapter = DialInNumbersAdapter(context)
            with(chimeMeetingSetupBinding.pstnNumbersView) {
                layoutManager = getLayoutManager(this@ChimeMeetingSetupFragmentViewMvxImpl.context, LinearLayoutManager.VERTICAL)
                isNestedScrollingEnabled = false
                adapter = dialInNumbersAdapter
            }
            dialInNumbersAdapter.refreshData(room.pstnPhoneNumbers.toList())
            chimeMeetingSetupBinding.dialInPasswordEditText.setText(room.pstnPassword.toString())
            pstnPassword = room.pstnPassword
            // Shows the current PIN or clears it, and picks the info text and the assign or
            // unassign button.
            handlePstnUpdate()
            chimeMeetingSetupBinding.resetDialInPasswordButton.setOnClickListener {
                // Puts a new five-digit value in the field; pstnPassword changes only if that text
                // reaches onChange.
                chimeMeetingSetupBinding.dialInPasswordEditText.setText(generatePassword().toString())
            }
            chimeMeetingSetupBinding.pstnAssignPinButton.setOnClickListener {
                for (listener in listeners) {
                    listener.onAssignPstnPin(room.id)
                }
            }
            chimeMeetingSetupBinding.pstnUnassignPinButton.setOnClickListener {
                for (listener in listeners) {
                    listener.onDeletePstnPin(room.id)
                }
            }
        } else {
            chimeMeetingSetupBinding.pstnNumbersContainerView.visibility = View.GONE
        }

        // Attached last, after all the initial setText calls above.
        chimeMeetingSetupBinding.hostRegionView.setListener(this)
        chimeMeetingSetupBinding.securityPasswordView.setListener(this)
        chimeMeetingSetupBinding.roomNameView.setListener(this)
        chimeMeetingSetupBinding.expiryDateView.setListener(this)
        chimeMeetingSetupBinding.dialInPasswordEditText.setListener(this)
    }

    /**
     * The field shows the display name, while regionValue keeps the value that is compared with
     * room.mediaRegion.
     */
    override fun onRegionSelected(name: String, value: String) {
        regionValue = value
        chimeMeetingSetupBinding.hostRegionView.setText(name)
    }

    /**
     * Matches by reference on the sender to decide which listener event to fire; the room name
     * field has no click action here.
     */
    override fun onTextClicked(editText: ChimeEditText) {
        when {
            editText === chimeMeetingSetupBinding.hostRegionView -> {
                for (listener in listeners) {
                    listener.onRegionPickerClicked()
                }
            }
            editText === chimeMeetingSetupBinding.expiryDateView -> {
                for (listener in listeners) {
                    listener.onDatePickerClicked()
                }
            }
            editText === chimeMeetingSetupBinding.securityPasswordView -> {
                for (listener in listeners) {
                    listener.onCopyTextClicked(chimeMeetingSetupBinding.securityPasswordView.getText())
                }
            }
            editText === chimeMeetingSetupBinding.dialInPasswordEditText -> {
                for (listener in listeners) {
                    listener.onCopyTextClicked(chimeMeetingSetupBinding.dialInPasswordEditText.getText())
                }
            }
        }
    }

    override fun onChange(editText: ChimeEditText, text: String) {
        when {
            editText === chimeMeetingSetupBinding.securityPasswordView -> {
                password = text
            }
            editText === chimeMeetingSetupBinding.expiryDateView -> {
                // Parses with the same pattern that onDateSelected writes and converts the date to
                // the server string format, which is what getChangedFields compares against.
                expiresAt = getStringDateServer(getParsedDateClient(text, "MMMM dd, yyyy"))
            }
            editText === chimeMeetingSetupBinding.dialInPasswordEditText -> {
                // Any text that is not a valid Long, including an empty field, leaves the last
                // valid value in place.
                text.toLongOrNull()?.let { pstnPassword = it }
            }
        }
    }

    /**
     * Only the moderator list and the PIN section are refreshed here; the other widgets keep the
     * user's edits, and they are now compared against the new room.
     */
    override fun onRoomUpdate(room: ChimeMeetingRoom) {
        this.room = room
        roomModeratorsAdapter.refreshData(room.moderators.toList())
        handlePstnUpdate()
    }

    private fun handlePstnUpdate() {
        // A pin above 0 counts as assigned. For example, pin 0 clears the field, shows the room-id
        // info text and leaves only the assign button visible.
        val pstnPinAssigned = room.pstnPin > 0
        if (pstnPinAssigned) {
            chimeMeetingSetupBinding.dialInPinEditText.setText(room.pstnPin.toString())
        } else {
            chimeMeetingSetupBinding.dialInPinEditText.clear()
        }
        val pstnInfoText = getString(if (pstnPinAssigned) R.string.chime_meeting_setup_dial_in_pin_info else R.string.chime_meeting_setup_dial_in_room_id_info)
        chimeMeetingSetupBinding.pstnInfoView.text = pstnInfoText
        updatePstnButtons(chimeMeetingSetupBinding, pstnPinAssigned)
    }

    // Five-digit number without a leading zero
    private fun generatePassword(): Int {
        // nextInt(9)+1 gives 1..9, so the first part is 10000..90000; adding 0..9999 gives
        // 10000..99999. For example, 3 and 582 give 40000 + 582 = 40582.
        val firstNumber = (SecureRandom().nextInt(9)+1) * 10000
        val lastBunch = SecureRandom().nextInt(10000)
        return firstNumber + lastBunch
    }

    /**
     * Parses the string with getParsedDate and passes the result to the Date overload, which
     * formats it for the field.
     */
    private fun onDateSelected(date: String) {
        onDateSelected(getParsedDate(date))
    }

    /**
     * The string keys are room property names; each entry is added only when the widget or stored
     * value differs from the current room.
     */
    private fun getChangedFields(): List<FieldChange> {
        val result = mutableListOf<FieldChange>()
        if (room.name != chimeMeetingSetupBinding.roomNameView.getText()) {
            result.add(FieldChange("name", Json(chimeMeetingSetupBinding.roomNameView.getText())))
        }
        // password is set only by onChange, so an untouched password field adds nothing, even if
        // it differs from the room.
        if (::password.isInitialized && room.password != password) {
            result.add(FieldChange("password", Json(password)))
        }
        if (::regionValue.isInitialized && room.mediaRegion != regionValue) {
            result.add(FieldChange("mediaRegion", Json(regionValue)))
        }
        if (room.moderatorRequired != chimeMeetingSetupBinding.moderatorCheckbox.isChecked) {
            result.add(FieldChange("moderatorRequired", Json(chimeMeetingSetupBinding.moderatorCheckbox.isChecked)))
        }
        if (room.passwordRequired != passwordRequired) {
            // Compares enum values but sends the displayName form.
            result.add(FieldChange("passwordRequired", Json(passwordRequired.displayName())))
        }
        if (room.chatHistoryEnabled != chimeMeetingSetupBinding.enableHistoryCheckbox.isChecked) {
            result.add(FieldChange("chatHistoryEnabled", Json(chimeMeetingSetupBinding.enableHistoryCheckbox.isChecked)))
        }
        if (room.pstnPassword != pstnPassword) {
            result.add(FieldChange("pstnPassword", Json(pstnPassword)))
        }
        // With the expiry on, a date is sent only if it differs from the room's date in the same
        // server format. With it off and the room holding an expiry (expiresAt above 0), an empty
        // Json value is sent for expiresAt.
        if (chimeMeetingSetupBinding.enableExpiryDateCheckbox.isChecked) {
            if (::expiresAt.isInitialized && expiresAt != getStringDateServer(Timestamp(room.expiresAt).toDate())) {
                result.add(FieldChange("expiresAt", Json(expiresAt)))
            }
        } else if (!chimeMeetingSetupBinding.enableExpiryDateCheckbox.isChecked && room.expiresAt > 0) {
            result.add(FieldChange("expiresAt", Json()))
        }
        return result
    }

    /**
     * Turning the moderator requirement off hides the moderator list and the "no password" choice,
     * so a NotRequired selection is moved to Guests and never stays on a hidden button.
     */
    private fun updateModeratorRequired(required: Boolean) {
        val transition = ChangeBounds()
        transition.duration = 150
        try {
            TransitionManager.beginDelayedTransition(chimeMeetingSetupBinding.root, transition)
        }
        catch (e: Exception) {
            // intentionally left blank
        }
        chimeMeetingSetupBinding.moderatorsView.updateVisibility(required)
        chimeMeetingSetupBinding.noPasswordRequiredRadioButton.updateVisibility(required)
        if (!required && passwordRequired == NotRequired) {
            updatePasswordRequired(Guests)
        }

        // The guard keeps the checkbox listener from firing again when the state already matches,
        // for example when this was called from that listener.
        if (chimeMeetingSetupBinding.moderatorCheckbox.isChecked != required)
            chimeMeetingSetupBinding.moderatorCheckbox.isChecked = required
    }

    /**
     * No checked button (-1) or any id not listed here falls back to Guests.
     */
    private val passwordRequired: PasswordRequiredType
        get() {
            return when (chimeMeetingSetupBinding.passwordChoiceRadioGroup.checkedRadioButtonId) {
                chimeMeetingSetupBinding.requiredGuestsRadioButton.id -> Guests
                chimeMeetingSetupBinding.requiredAllRadioButton.id -> All
                chimeMeetingSetupBinding.noPasswordRequiredRadioButton.id -> NotRequired
                else -> Guests
            }
        }

    /**
     * The default argument re-reads the group's current choice; Unknown is shown as Guests.
     */
    private fun updatePasswordRequired(required: PasswordRequiredType = passwordRequired) {
        fun getId(required: PasswordRequiredType): Int {
            return when (required) {
                Guests -> chimeMeetingSetupBinding.requiredGuestsRadioButton.id
                All -> chimeMeetingSetupBinding.requiredAllRadioButton.id
                NotRequired -> chimeMeetingSetupBinding.noPasswordRequiredRadioButton.id
                Unknown -> chimeMeetingSetupBinding.requiredGuestsRadioButton.id
            }
        }

        val id = getId(required)
        enablePasswordEdit(required != NotRequired)
        // Calls check only on a change, which avoids an extra radio group callback.
        if (chimeMeetingSetupBinding.passwordChoiceRadioGroup.checkedRadioButtonId != id)
            chimeMeetingSetupBinding.passwordChoiceRadioGroup.check(id)
    }

    /**
     * Both the room password and the dial-in password are dimmed to 30% opacity and their reset
     * buttons are disabled when no password is required; the text fields themselves stay as they
     * are.
     */
    private fun enablePasswordEdit(enable: Boolean) {
        chimeMeetingSetupBinding.securityPasswordLayout.alpha = if (enable) 1f else 0.3f
        chimeMeetingSetupBinding.dialInPasswordLayout.alpha = if (enable) 1f else 0.3f
        chimeMeetingSetupBinding.resetPasswordButton.isEnabled = enable
        chimeMeetingSetupBinding.resetDialInPasswordButton.isEnabled = enable
    }

    /**
     * show means a PIN is assigned, so only the unassign button is shown; otherwise only assign is
     * shown.
     */
    private fun updatePstnButtons(binding: ChimeMeetingSetupBinding, show: Boolean) {
        binding.pstnAssignPinButton.updateVisibility(!show)
        binding.pstnUnassignPinButton.updateVisibility(show)
    }

    override fun onDateSelected(date: Date) {
        // Uses the same "MMMM dd, yyyy" pattern that onChange parses back.
        chimeMeetingSetupBinding.expiryDateView.setText(getStringDateClient(date, "MMMM dd, yyyy"))
    }

    override fun onRemoveModerator(userId: String) {
        for (listener in listeners) {
            listener.onRemoveModerator(userId)
        }
    }

    /**
     * A null or empty name is ignored; otherwise the field is cleared before the listeners are
     * told, and the moderator list only changes later through onRoomUpdate.
     */
    private fun onAddModerator() {
        val moderatorUsername = chimeMeetingSetupBinding.moderatorEditText.getText()
        if (moderatorUsername.isNullOrEmpty()) {
            return
        }
        chimeMeetingSetupBinding.moderatorEditText.clear()
        for (listener in listeners) {
            listener.onAddModerator(moderatorUsername)
        }
    }

    private fun View.updateVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * getChangedFields is called again for each listener, so each one gets the changes as they
     * stand at that moment.
     */
    private fun onJoinClicked(id: Long) {
        for (listener in listeners) {
            listener.onJoinClicked(id, getChangedFields())
        }
    }

    /**
     * Cancel also reports the pending changes, leaving the listener to decide whether to save or
     * drop them.
     */
    private fun onCancelClicked() {
        for (listener in listeners) {
            listener.onCancelClicked(getChangedFields())
        }
    }

    private fun onShareMeetingClicked() {
        for (listener in listeners) {
            listener.onShareMeetingClicked()
        }
    }

    /**
     * The id comes from the room held when the button was wired in init.
     */
    private fun onDeleteClicked(id: Long) {
        for (listener in listeners) {
            listener.onDeleteClicked(id)
        }
    }
}
