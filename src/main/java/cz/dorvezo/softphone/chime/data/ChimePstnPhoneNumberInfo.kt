package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Both strings are non-null; createFromParcel throws if a parcel holds a null string.
 */
class ChimePstnPhoneNumberInfo(val phoneNumber: String, val description: String) : Parcelable {


    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in this order and createFromParcel reads them back in the same order,
        // so reordering either side swaps phone number and description.
        dest.writeString(phoneNumber)
        dest.writeString(description)
    }

    /**
     * Named CREATOR so Android finds the creator under the field name it looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ChimePstnPhoneNumberInfo> {

        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [Parcelable.writeToParcel].
         *
         * @param parcel The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        override fun createFromParcel(parcel: Parcel) =
            ChimePstnPhoneNumberInfo(parcel.readString()!!, parcel.readString()!!)

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        override fun newArray(size: Int): Array<ChimePstnPhoneNumberInfo?> = arrayOfNulls(size)

    }
}
