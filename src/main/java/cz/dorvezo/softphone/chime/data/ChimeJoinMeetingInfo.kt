/*
 * Bundles everything needed to join one meeting and parcels it by writing its own fields, then the
 * nested placement and attendee objects inline rather than as separate Parcelables.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

class ChimeJoinMeetingInfo(
    val chimeMeetingId: String,
    val externalMeetingId: Long,
    val mediaRegion: String,
    val mediaPlacementInfo: ChimeMediaPlacementInfo,
    val attendeeInfo: ChimeAttendeeInfo
) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chimeMeetingId)
        dest.writeLong(externalMeetingId)
        dest.writeString(mediaRegion)
        // Nested objects are written straight into the same parcel, so createFromParcel must read
        // them with their CREATORs in this exact order after the three plain fields.
        mediaPlacementInfo.writeToParcel(dest, 0)
        attendeeInfo.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<ChimeJoinMeetingInfo> {
        override fun createFromParcel(parcel: Parcel) =
            ChimeJoinMeetingInfo(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                ChimeMediaPlacementInfo.CREATOR.createFromParcel(parcel),
                ChimeAttendeeInfo.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<ChimeJoinMeetingInfo>(size)
    }
}
