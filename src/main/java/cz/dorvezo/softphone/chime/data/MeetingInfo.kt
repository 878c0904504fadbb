/*
 * Gson maps the JSON Meeting and Attendee keys onto the two response fields.
 */
package cz.dorvezo.softphone.chime.data

import com.google.gson.annotations.SerializedName

data class MeetingInfo(
    @SerializedName("Meeting")
    val meetingResponse: MeetingResponse,
    @SerializedName("Attendee")
    val attendeeResponse: AttendeeResponse
)
