/*
 * Carries seven URL strings that describe where a meeting's media is placed. It is Parcelable, so
 * Android components can pass it to one another by writing and reading the strings in one fixed
 * order.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

class ChimeMediaPlacementInfo(
    val audioHostUrl: String,
    val audioFallbackUrl: String,
    val screenDataUrl: String,
    val screenSharingUrl: String,
    val screenViewingUrl: String,
    val signalingUrl: String,
    val turnControlUrl: String,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes bare strings with no field names, so this order must match the read order in
     * createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audioHostUrl)
        dest.writeString(audioFallbackUrl)
        dest.writeString(screenDataUrl)
        dest.writeString(screenSharingUrl)
        dest.writeString(screenViewingUrl)
        dest.writeString(signalingUrl)
        dest.writeString(turnControlUrl)
    }

    companion object CREATOR : Parcelable.Creator<ChimeMediaPlacementInfo> {
        /**
         * Each readString is asserted non-null, so a null or missing string makes this throw
         * instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel) = ChimeMediaPlacementInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<ChimeMediaPlacementInfo>(size)
    }
}
