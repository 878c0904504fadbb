/*
 * Carries meeting control signals and chat over one data-message topic of the audio-video session.
 * Outgoing messages are built by the utils helpers, with this user's id as sender and a list of
 * receiver user ids; nothing is sent while this user is absent from the roster. Incoming messages
 * addressed to others are dropped. Chat goes to the registered listeners as a ChimeChatMessage,
 * and every other type goes to handleAction. subscribeToDataMessage must run before anything is
 * received.
 */
package cz.dorvezo.softphone.chime.handler

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade
import com.amazonaws.services.chime.sdk.meetings.realtime.datamessage.DataMessage
import com.amazonaws.services.chime.sdk.meetings.realtime.datamessage.DataMessageObserver
import cz.dorvezo.ali.Json
import cz.dorvezo.libsoftphone.event.Timestamp
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.MessageStatus
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.utils.MessageType
import cz.dorvezo.softphone.chime.utils.getInternalMessage
import cz.dorvezo.softphone.chime.utils.getInternalPermissionChangedMessage
import cz.dorvezo.softphone.chime.utils.getParsedDate

/**
 * Sends the meeting's signals to the other participants as data messages on the meeting's topic,
 * and receives theirs: chat messages go to the listeners, the others (addressed to everyone or to
 * this user) to [handleAction] with the receiving and the sending attendee.
 */
class DataMessageHandler(
    private val attendees: Collection<RosterAttendee>,
    private val audioVideo: AudioVideoFacade,
    private val topic: String,
    private val handleAction: (MessageType, RosterAttendee?, RosterAttendee?, Json.Array?, Json.Dict?) -> Unit
) : DataMessageObserver {

    interface Listener {
        fun onChatMessageReceived(message: ChimeChatMessage)
    }

    private val listeners = mutableSetOf<Listener>()

    /**
     * Looked up on each use, so it follows roster changes; it is null until this user appears.
     */
    private val self get() = attendees.firstOrNull { it.isSelf }

    fun registerListener(listener: Listener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun subscribeToDataMessage() {
        audioVideo.addRealtimeDataMessageObserver(topic, this)
    }

    fun unsubscribeFromDataMessage() {
        audioVideo.removeRealtimeDataMessageObserverFromTopic(topic)
    }

    fun sendChatMessage(body: Json.Dict) = send(MessageType.NEW_CHAT_MESSAGE, emptyList(), body)

    fun sendTerminateMeetingMessage() = send(MessageType.TERMINATE_MEETING)

    fun sendStartRecordingMessage() = send(MessageType.START_REC)

    fun sendStopRecordingMessage() = send(MessageType.STOP_REC)

    fun sendMeetingLockedMessage(locked: Boolean) =
        send(MessageType.LOCK_MEETING, emptyList(), Json.Dict().put("meetingLocked", locked))

    /**
     * Mutes the attendee, or everyone else when none is given.
     */
    fun sendToggleMicMessage(attendeeId: String? = null) =
        send(MessageType.DISABLE_MIC, attendeeId?.let { receiver(it) } ?: others())

    /**
     * Receivers are user ids, so the attendee id is mapped through the roster. An attendee missing
     * from the roster gives an empty list, and sendToggleMicMessage with an unknown id gives one
     * too.
     */
    fun sendToggleVideoMessage(attendeeId: String) = send(MessageType.DISABLE_CAMERA, receiver(attendeeId))

    fun sendKickAttendeeMessage(attendeeId: String) = send(MessageType.KICK_OUT, receiver(attendeeId))

    /**
     * Sent with no receivers and carries the new moderators array; like send, it does nothing
     * before self is known.
     */
    fun sendPermissionChangedMessage(moderators: Json.Array) {
        val sender = self ?: return
        audioVideo.realtimeSendDataMessage(
            topic,
            getInternalPermissionChangedMessage(MessageType.MEETING_PERMISSIONS_CHANGED, sender.userId, emptyList(), moderators)
        )
    }

    private fun receiver(attendeeId: String) = listOfNotNull(attendees.firstOrNull { it.attendeeId == attendeeId }?.userId)

    /**
     * Everyone in the roster except this user, as user ids.
     */
    private fun others() = attendees.filterNot { it.isSelf }.map { it.userId }

    private fun send(type: MessageType, receivers: List<String> = emptyList(), body: Json.Dict? = null) {
        val sender = self ?: return
        audioVideo.realtimeSendDataMessage(topic, getInternalMessage(type, sender.userId, receivers, body))
    }

    override fun onDataMessageReceived(dataMessage: DataMessage) {
        val json = Json.Dict.parse(dataMessage.text()) ?: return
        // A missing messageType is looked up as the empty string.
        val type = MessageType.from(json["messageType"]?.asString() ?: "")
        val senderId = json["senderAccountId"]?.asString()
        val receivers = json["receivers"]?.asArray()?.mapNotNull { it.asString() }
        val me = self
        // Dropped when a receivers list is present and lacks this user's id; a message without
        // that field, or one received before self is known, passes.
        if (receivers != null && me != null && me.userId !in receivers) return
        val body = json["body"]?.asDict()
        if (type == MessageType.NEW_CHAT_MESSAGE) {
            // A chat message without a body or a chatMessageId is ignored; any other missing field
            // becomes an empty string.
            body ?: return
            val message = ChimeChatMessage(
                body["chatMessageId"]?.asString() ?: return,
                senderId ?: "",
                body["displayName"]?.asString() ?: "",
                body["content"]?.asString() ?: "",
                Timestamp.fromDate(getParsedDate(body["createdAt"]?.asString() ?: "")),
                MessageStatus.RECEIVED.value
            )
            listeners.forEach { it.onChatMessageReceived(message) }
        } else {
            // Null when senderAccountId matches no one in the roster.
            val sender = attendees.firstOrNull { it.userId == senderId }
            // me may be null here, when this user is not yet in the roster.
            handleAction(type, me, sender, json["moderators"]?.asArray(), body)
        }
    }
}
