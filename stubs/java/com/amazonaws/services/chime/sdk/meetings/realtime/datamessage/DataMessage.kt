// Stand-in for the media SDK's data messages between attendees (the SDK can't be had).
package com.amazonaws.services.chime.sdk.meetings.realtime.datamessage

/**
 * A message sent on a topic by an attendee; [data] holds the UTF-8 bytes of its text.
 */
class DataMessage(val topic: String, val data: ByteArray, val senderAttendeeId: String) {
    fun text() = String(data, Charsets.UTF_8)
}

interface DataMessageObserver {
    fun onDataMessageReceived(dataMessage: DataMessage)
}
