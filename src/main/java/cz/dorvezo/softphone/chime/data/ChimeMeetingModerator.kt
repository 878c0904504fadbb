/*
 * Holds a moderator's id, display name and cloud username, and writes them to a Parcel as three
 * plain strings.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

class ChimeMeetingModerator(
    val id: String,
    val displayName: String,
    val cloudUsername: String,
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
        dest.writeString(cloudUsername)
    }


    companion object CREATOR : Parcelable.Creator<ChimeMeetingModerator> {
        /**
         * Arguments are read by position, so they must stay id, displayName, cloudUsername to
         * match writeToParcel, and a null string throws.
         */
        override fun createFromParcel(parcel: Parcel) = ChimeMeetingModerator(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )
        override fun newArray(size: Int) = arrayOfNulls<ChimeMeetingModerator>(size)
    }
}
