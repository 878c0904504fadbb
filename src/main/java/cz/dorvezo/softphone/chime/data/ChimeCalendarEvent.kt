/*
 * Models a calendar event and detects whether its description contains a meeting link matching a
 * fixed pattern. The init block sets meetingLink from the description, meetingId then takes the
 * first ten-digit run in that link, and isMeetingRunning compares the current time with the start
 * and end dates. Equality and hashing use only id and calendarId, so two events with the same pair
 * match even if every other field differs.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import kotlin.text.Regex

class ChimeCalendarEvent(
    var id: Long = 0,
    var calendarId: Long = 0,
    val title: String?,
    val description: String?,
    val eventStartDate: Date,
    val eventEndDate: Date,
    meetingLink: String = ""
) : Parcelable {
    var meetingLink: String = meetingLink
        private set

    /**
     * A null description becomes the text "null" through toString, which the pattern cannot match,
     * so the link is empty.
     */
    init {
        // The link is always derived from the description, whatever was passed in
        this.meetingLink = MEETING_FILTER.find(description.toString())?.value ?: ""
    }

    val meetingId get() = if (isMeetingEvent) MEETING_ID.find(meetingLink)?.value else null
    val isMeetingEvent get() = meetingLink.isNotEmpty()

    fun isMeetingRunning(): Boolean {
        if (!isMeetingEvent) return false
        val now = Calendar.getInstance().time
        // Both bounds are exclusive, so at exactly the start or end time the meeting counts as not
        // running.
        return now.after(eventStartDate) && now.before(eventEndDate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChimeCalendarEvent) return false

        if (id != other.id) return false
        if (calendarId != other.calendarId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + calendarId.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(calendarId)
        out.writeString(title)
        out.writeString(description)
        out.writeSerializable(eventStartDate)
        out.writeSerializable(eventEndDate)
        // The link read back by CREATOR goes to the constructor, where init replaces it with one
        // derived again from the description.
        out.writeString(meetingLink)
    }

    companion object {
        private val MEETING_ID = "[0-9]{10}".toRegex()
        private val MEETING_FILTER = Regex("https://.*-get-together\\.biz/$MEETING_ID")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChimeCalendarEvent> {
            override fun createFromParcel(source: Parcel) = ChimeCalendarEvent(
                id = source.readLong(),
                calendarId = source.readLong(),
                title = source.readString(),
                description = source.readString(),
                eventStartDate = source.readSerializable() as Date,
                eventEndDate = source.readSerializable() as Date,
                meetingLink = source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ChimeCalendarEvent>(size)
        }
    }
}
