/*
 * Shared helpers for the meeting screens. They hide the keyboard, copy to the clipboard, build and
 * read the JSON payloads of internal meeting messages, convert dates between UTC service strings
 * and local display strings, and assemble the shareable meeting-info text. The three-argument
 * getInternalMessage builds the common envelope of random id, type, sender and receivers. The
 * other two builders extend it with a body or a moderators array and return it as text. Random
 * message ids and passwords both come from generateAlphaNumericText. Dates leave through
 * getStringDateServer and return through getParsedDate.
 */
package cz.dorvezo.softphone.chime.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.ChimeMeetingModerator
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.PasswordRequiredType
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.random.asKotlinRandom

const val SPACE_CHAR = ' '
const val POND_SIGN = '#'
@SuppressLint("SimpleDateFormat")
const val DATE_FORMAT_USER = "MMMM dd, yyyy"
@SuppressLint("SimpleDateFormat")
const val DATE_TIME_FORMAT_USER = "MMMM dd, yyyy / HH:mm"
@SuppressLint("SimpleDateFormat")
const val DATE_FORMAT_MILLI_SERVICE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
@SuppressLint("SimpleDateFormat")
const val DATE_FORMAT_SERVICE = "yyyy-MM-dd'T'HH:mm:ss'Z'"

/**
 * Prefix that getAggregatedMeetingInfo puts before each dial-in entry: a blank line followed by a
 * three-space indent.
 */
const val NUMBER_NEW_LINE_FORMAT = "\n\n   "

/**
 * Does nothing when the activity is null or no view has focus, because the focused view's window
 * token is needed to hide the input.
 */
fun Activity?.hideSoftKeyboard() {
    (this ?: return).currentFocus?.let { focus ->
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            focus.windowToken,
            0
        )
    }
}

/**
 * True only for position 0 when the count is odd: with 5 items position 0 qualifies, and with 4
 * items no position does.
 */
fun showLargeViewAtPosition(totalItemsCount: Int, position: Int): Boolean =
    totalItemsCount % 2 == 1 && position == 0

fun getColor(condition: Boolean, activeColorId: Int, inactiveColorId: Int): Int {
    return AndroidUtil.getColor(if (condition) activeColorId else inactiveColorId)
}

/**
 * Both conditions must hold: the dialog is visible and the fragment is not being removed. A null
 * fragment or dialog yields false.
 */
fun DialogFragment?.isDialogFragmentShowing(): Boolean {
    return (this?.dialog?.isShowing ?: false) &&
            this?.isRemoving?.not() ?: false
}

fun getLayoutManager(
    context: Context,
    orientation: Int
) = LinearLayoutManager(
    context,
    orientation,
    false
)

/**
 * By default this gives 23 characters drawn from 62 upper-case letters, lower-case letters and
 * digits.
 */
fun getMessageId(size: Int = 23): String = generateAlphaNumericText(('A'..'Z') + ('a'..'z') + ('0'..'9'), size)

fun copyText(text: String) {
    val clipboard: ClipboardManager =
        AndroidUtil.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The copied text serves as both the clip label and its content.
    val clip: ClipData = ClipData.newPlainText(text, text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Uses lower-case letters and digits only, 8 characters by default.
 */
fun getAlphaNumericPassword(size: Int = 8): String = generateAlphaNumericText(('a'..'z') + ('0'..'9'), size)

fun getCloudUserName(): String? = Instance.Registration.getDefaultAccount()?.getString("cloud_username")

/**
 * Every element must be a dict with string "id" and "displayName" entries, otherwise the !! calls
 * throw. The cloudUsername is not read from the JSON. Each moderator gets the current default
 * account's cloud username, or "" when there is no account.
 */
fun getModeratorsFromJson(moderators: Json.Array) =
    mutableListOf<ChimeMeetingModerator>().also { list ->
        moderators.forEach { moderatorJson ->
            val json = moderatorJson.asDict()!!
            list.add(
                ChimeMeetingModerator(
                    id = json["id"]!!.asString()!!,
                    displayName = json["displayName"]!!.asString()!!,
                    cloudUsername = getCloudUserName().orEmpty()
                )
            )
        }
    }.toTypedArray()

/**
 * Writes only "id" and "displayName", the keys getModeratorsFromJson reads back; cloudUsername is
 * not serialized.
 */
fun convertModeratorsToJson(moderators: Array<ChimeMeetingModerator>): Json.Array {
    return Json.Array().also { moderatorsArray ->
        moderators.forEach { moderator ->
            Json.Dict().also { moderatorJson ->
                moderatorJson.put("id", moderator.id)
                moderatorJson.put("displayName", moderator.displayName)
                moderatorsArray.add(moderatorJson)
            }
        }
    }
}

fun convertChatMessageToJson(chatMessage: ChimeChatMessage): Json.Dict =
    Json.Dict().also { messageDict ->
        messageDict.put("displayName", chatMessage.displayName)
        // Written in the second-precision UTC service format, so any milliseconds of createdAt are
        // dropped.
        messageDict.put("createdAt", getStringDateServer(chatMessage.createdAt.toDate()))
        messageDict.put("chatMessageId", chatMessage.id)
        messageDict.put("content", chatMessage.content)
    }

fun convertMeetingLockedToJson(locked: Boolean): Json.Dict =
    Json.Dict().also { messageDict ->
        messageDict.put("meetingLocked", locked)
    }

/**
 * Starts from the shared envelope and adds "body" only when bodyJson is non-null, then returns the
 * serialized text.
 */
fun getInternalMessage(
    type: MessageType,
    senderId: String,
    receivers: List<String>,
    bodyJson: Json.Dict? = null
): String {
    val internalMessage = getInternalMessage(
        type,
        senderId,
        receivers
    )
    bodyJson?.let { body ->
        internalMessage.put("body", body)
    }
    return internalMessage.toString(false)
}

/**
 * Same envelope as the body variant, but it attaches the moderators array under "moderators" when
 * one is given.
 */
fun getInternalPermissionChangedMessage(
    type: MessageType,
    senderId: String,
    receivers: List<String>,
    moderators: Json.Array? = null
): String {
    val internalMessage = getInternalMessage(
        type,
        senderId,
        receivers
    )
    moderators?.let { array ->
        internalMessage.put("moderators", array)
    }
    return internalMessage.toString(false)
}

/**
 * Every call draws a fresh random messageId.
 */
fun getInternalMessage(
    messageType: MessageType,
    senderId: String,
    receivers: List<String>
) = Json.Dict().also { json ->
    json.put("messageId", getMessageId())
    json.put("messageType", messageType.type)
    json.put("senderAccountId", senderId)
    Json.Array().also { receiversArray ->
        receivers.forEach { userId -> receiversArray.add(userId) }
        // An empty receiver list leaves the "receivers" key out entirely instead of writing an
        // empty array.
        if (receiversArray.size() > 0) {
            json.put("receivers", receiversArray)
        }
    }
}

/**
 * An empty string yields the current time. Otherwise the format without milliseconds is tried
 * first. A string with a fraction such as ":ss.123Z" fails at the '.' with a ParseException, so it
 * is retried with the millisecond format. If both formats fail, that second exception propagates.
 */
fun getParsedDate(stringDate: String): Date {
    if (stringDate.isEmpty()) return Date()

    return try {
        getParsedDateServer(stringDate, DATE_FORMAT_SERVICE)
    } catch (ex: ParseException) {
        getParsedDateServer(stringDate, DATE_FORMAT_MILLI_SERVICE)
    }
}

fun getParsedDateServer(stringDate: String, format: String): Date {
    val formatter = SimpleDateFormat(format)
    // The 'Z' in the pattern is a quoted literal and is not read as a zone, so GMT must be set
    // explicitly for the instant to come out right.
    formatter.timeZone = TimeZone.getTimeZone("GMT")
    return formatter.parse(stringDate)!!
}

/**
 * Uses the device's default time zone, unlike getParsedDateServer.
 */
fun getParsedDateClient(stringDate: String, format: String): Date {
    val formatter = SimpleDateFormat(format)
    return formatter.parse(stringDate)!!
}

/**
 * Formats in the device's default time zone with a caller-supplied pattern such as
 * DATE_FORMAT_USER.
 */
fun getStringDateClient(date: Date, format: String): String {
    val formatter = SimpleDateFormat(format)
    return formatter.format(date)
}

fun getStringDateServer(date: Date): String {
    val formatter = SimpleDateFormat(DATE_FORMAT_SERVICE)
    formatter.timeZone = TimeZone.getTimeZone("GMT")
    return formatter.format(date)
}

/**
 * When both userId and role are present, the toast names the user and the role. isModerator
 * selects the "terminated" text over the "dropped attendee" text. Otherwise the fallback resource
 * is shown only if it is positive, so the default of -1 shows nothing.
 */
fun showMeetingTerminateReason(
    userId: String?,
    role: String?,
    isModerator: Boolean,
    @StringRes fallback: Int = -1
) {
    if (userId != null && role != null) {
        val moderatorMessage = if (isModerator) {
            R.string.chime_meeting_moderator_terminated
        } else {
            R.string.chime_meeting_moderator_dropped_attendee
        }
        AndroidUtil.toast(
            true,
            AndroidUtil.getString(
                moderatorMessage,
                userId,
                AndroidUtil
                    .getString(
                        R.string.chime_meeting_participant_role_placeholder,
                        role
                    )
            )
        )
    } else if (fallback > 0) {
        AndroidUtil.toast(true, fallback)
    }
}

/**
 * Each optional section stays "" when it does not apply, so the final template always receives all
 * eight arguments.
 */
fun getAggregatedMeetingInfo(room: ChimeMeetingRoom): String {
    var dialInNumbersInfo = ""
    var oneClickDialInUrlInfo = ""
    if (room.pstnPhoneNumbers.isNotEmpty()) {
        val phoneNumbersBuilder = StringBuilder()
        val linkBuilder = StringBuilder()
        // Each PSTN number adds two entries. The first is a listed line of the number and its
        // description. The second is a one-click dial string: the number, then the meeting id
        // through the dial-in pattern, then '#', then the PSTN password through the same pattern
        // when required, then the description.
        for (phoneNumber in room.pstnPhoneNumbers) {
            phoneNumbersBuilder.also { builder ->
                builder.append(NUMBER_NEW_LINE_FORMAT)
                builder.append(phoneNumber.phoneNumber)
                builder.append(SPACE_CHAR)
                builder.append(
                    AndroidUtil
                        .getString(
                            R.string.chime_meeting_participant_role_placeholder,
                            phoneNumber.description
                        )
                )
            }
            linkBuilder.also { builder ->
                builder.append(NUMBER_NEW_LINE_FORMAT)
                builder.append(phoneNumber.phoneNumber)
                builder.append(
                    AndroidUtil.getString(
                        R.string.chime_meeting_room_dial_in_url_pattern,
                        room.id.toString()
                    )
                )
                builder.append(POND_SIGN)
                // The password segment is appended only when the room requires a password,
                // matching dialInPasswordInfo below.
                if (room.passwordRequired != PasswordRequiredType.NotRequired) {
                    builder.append(
                        AndroidUtil.getString(
                            R.string.chime_meeting_room_dial_in_url_pattern,
                            room.pstnPassword
                        )
                    )
                }
                builder.append(SPACE_CHAR)
                builder.append(
                    AndroidUtil.getString(
                        R.string.chime_meeting_participant_role_placeholder,
                        phoneNumber.description
                    )
                )
            }
        }
        dialInNumbersInfo = AndroidUtil.getString(
            R.string.chime_meeting_dial_in_numbers_info,
            phoneNumbersBuilder
        )
        oneClickDialInUrlInfo =
            AndroidUtil.getString(R.string.chime_meeting_room_one_click_dial_in_url_info, linkBuilder)
    }

    var passwordInfo = ""
    var dialInPasswordInfo = ""
    if (room.passwordRequired != PasswordRequiredType.NotRequired) {
        passwordInfo = AndroidUtil.getString(R.string.chime_meeting_room_password_info, room.password)
        dialInPasswordInfo = AndroidUtil.getString(R.string.chime_meeting_room_dial_in_password_info, room.pstnPassword)
    }

    var pstnPinInfo = ""
    // A PIN of zero or less is treated as absent.
    if (room.pstnPin > 0L) {
        pstnPinInfo = AndroidUtil.getString(R.string.chime_meeting_room_dial_in_pin_info, room.pstnPin)
    }

    return AndroidUtil.getString(
        R.string.chime_meeting_aggregated_meeting_room_info,
        room.id.toString().getFormattedMeetingId(),
        room.name,
        room.invitationLink,
        passwordInfo,
        dialInNumbersInfo,
        pstnPinInfo,
        dialInPasswordInfo,
        oneClickDialInUrlInfo
    )
}

/**
 * A string that is not numeric is returned unchanged. A numeric one is grouped in threes with
 * spaces, so "123456789" becomes "123 456 789". Because it goes through Long, leading zeros are
 * lost: "0123" becomes "123".
 */
fun String.getFormattedMeetingId(): String {
    val number = this.toLongOrNull()

    return if (isEmpty() || number == null) {
        this
    } else {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.groupingSeparator = SPACE_CHAR
        val format = DecimalFormat("###,###,###", symbols)
        format.format(number)
    }
}

/**
 * Null and any type not listed map to an empty string.
 */
fun getAudioDeviceName(device: MediaDeviceType?): String = when (device) {
    MediaDeviceType.AUDIO_BLUETOOTH -> AndroidUtil.getString(R.string.bluetooth)
    MediaDeviceType.AUDIO_WIRED_HEADSET -> AndroidUtil.getString(R.string.headset)
    MediaDeviceType.AUDIO_BUILTIN_SPEAKER -> AndroidUtil.getString(R.string.speaker)
    MediaDeviceType.AUDIO_HANDSET -> AndroidUtil.getString(R.string.chime_meeting_audio_route_earphone)
    else -> ""
}

// Also used for meeting passwords, so the characters come from a secure source.
fun generateAlphaNumericText(source: List<Char>, size: Int) = (1..size)
    .map { source.random(SecureRandom().asKotlinRandom()) }
    .joinToString("")
