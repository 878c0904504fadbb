/*
 * Gson model reading the JSON JoinInfo object into a MeetingInfo.
 */
package cz.dorvezo.softphone.chime.data

import com.google.gson.annotations.SerializedName

data class JoinMeetingResponse(
    @SerializedName("JoinInfo")
    val joinInfo: MeetingInfo
) {
}
