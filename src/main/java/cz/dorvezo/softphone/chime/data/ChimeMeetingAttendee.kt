/*
 * Pairs an attendee id with an external user id and makes the pair Parcelable so it can pass
 * between Android components.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

class ChimeMeetingAttendee(
    val attendeeId: String,
    val externalUserId: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attendeeId)
        dest.writeString(externalUserId)
    }

    companion object CREATOR : Parcelable.Creator<ChimeMeetingAttendee> {
        /**
         * Reads both strings in the order writeToParcel wrote them, and a null string fails the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) =
            ChimeMeetingAttendee(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ChimeMeetingAttendee>(size)
    }
}
