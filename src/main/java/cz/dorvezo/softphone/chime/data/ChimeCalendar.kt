/*
 * Describes one calendar and makes it Parcelable; writeToParcel and createFromParcel must keep the
 * same field order: a long, three nullable strings, then an int flag.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

class ChimeCalendar(
    var id: Long = 0,
    var name: String?,
    var accountName: String?,
    var ownerAccount: String?,
    var isPrimary: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(accountName)
        dest.writeString(ownerAccount)
        // The Boolean is stored as 1 or 0 in an int, and reading treats any non-zero value as
        // true.
        dest.writeInt(if (isPrimary) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ChimeCalendar> {
        override fun createFromParcel(parcel: Parcel): ChimeCalendar {
            return ChimeCalendar(
                id = parcel.readLong(),
                name = parcel.readString(),
                accountName = parcel.readString(),
                ownerAccount = parcel.readString(),
                isPrimary = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ChimeCalendar?> {
            return arrayOfNulls(size)
        }
    }
}
