/*
 * Gson reads the SDK Meeting from a second, nested Meeting key here.
 */
package cz.dorvezo.softphone.chime.data

import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.google.gson.annotations.SerializedName

data class MeetingResponse(
    @SerializedName("Meeting")
    val meeting: Meeting
)
