/*
 * Carries one attendee's identifiers and join token across Android parcels, writing three strings
 * that createFromParcel reads back in the same order.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

class ChimeAttendeeInfo(
    val attendeeId: String,
    val externalUserId: String,
    val joinToken: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attendeeId)
        dest.writeString(externalUserId)
        dest.writeString(joinToken)
    }

    companion object CREATOR : Parcelable.Creator<ChimeAttendeeInfo> {
        /**
         * The non-null assertions make reading throw if the parcel holds a null string where a
         * field is expected.
         */
        override fun createFromParcel(parcel: Parcel) =
            ChimeAttendeeInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<ChimeAttendeeInfo>(size)
    }
}
