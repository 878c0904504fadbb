/*
 * Carries one meeting room's settings, role, timestamps, moderators and dial-in numbers as a
 * Parcelable so it can pass between Android components. writeToParcel flattens every property into
 * a Parcel in a fixed sequence, and the CREATOR companion rebuilds an instance by reading that
 * same sequence back. The two sides must stay in lockstep: adding, removing or reordering a
 * property on one side only shifts every later read onto the wrong values. Moderator and
 * phone-number entries go through their own parcel code, each list preceded by its element count.
 */
package cz.dorvezo.softphone.chime.data

import android.os.Parcel
import android.os.Parcelable
import cz.dorvezo.softphone.chime.role.UserRole

data class ChimeMeetingRoom(
    var id: Long = 0L,
    var name: String = "",
    var password: String = "",
    var pstnPassword: Long = 0L,
    var pstnPin: Long = 0L,
    var createdBy: String = "",
    var recordingCreatedBy: String = "",
    var personal: Boolean = false,
    var lockedMeetingSession: Boolean = false,
    var chatHistoryEnabled: Boolean = false,
    var mediaRegion: String = "",
    var moderatorRequired: Boolean = true,
    var passwordRequired: PasswordRequiredType = PasswordRequiredType.Unknown,
    var expiresAt: Double = 0.0,
    var recordingStartedAt: Double = 0.0,
    var startedAt: Double = 0.0,
    var myRole: UserRole = UserRole.NONE,
    var invitationLink: String = "",
    var version: Long = 0,
    var moderators: Array<ChimeMeetingModerator> = emptyArray(),
    var pstnPhoneNumbers: Array<ChimePstnPhoneNumberInfo> = emptyArray()
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(password)
        dest.writeLong(pstnPassword)
        dest.writeLong(pstnPin)
        dest.writeString(createdBy)
        dest.writeString(recordingCreatedBy)
        // Booleans go out as 1 or 0 ints, and the reader treats any nonzero int as true.
        dest.writeInt(if (personal) 1 else 0)
        dest.writeInt(if (lockedMeetingSession) 1 else 0)
        dest.writeInt(if (chatHistoryEnabled) 1 else 0)
        dest.writeString(mediaRegion)
        dest.writeInt(if (moderatorRequired) 1 else 0)
        // Enums travel by constant name; on read, valueOf throws IllegalArgumentException for a
        // name no constant carries.
        dest.writeString(passwordRequired.name)
        dest.writeDouble(expiresAt)
        dest.writeDouble(recordingStartedAt)
        dest.writeDouble(startedAt)
        dest.writeString(myRole.name)
        dest.writeString(invitationLink)
        dest.writeLong(version)

        // The count comes first so the reader knows how many entries to rebuild; two moderators
        // are written as 2 followed by both entries.
        dest.writeInt(moderators.size)
        for (moderator in moderators) {
            moderator.writeToParcel(dest, 0)
        }
        dest.writeInt(pstnPhoneNumbers.size)
        for (i in pstnPhoneNumbers.indices) {
            pstnPhoneNumbers[i].writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChimeMeetingRoom> {
        /**
         * Each readString result is asserted non-null with !!, so a null string in the parcel
         * throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): ChimeMeetingRoom {
            return ChimeMeetingRoom(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                password = parcel.readString()!!,
                pstnPassword = parcel.readLong(),
                pstnPin = parcel.readLong(),
                createdBy = parcel.readString()!!,
                recordingCreatedBy = parcel.readString()!!,
                personal = parcel.readInt() != 0,
                lockedMeetingSession = parcel.readInt() != 0,
                chatHistoryEnabled = parcel.readInt() != 0,
                mediaRegion = parcel.readString()!!,
                moderatorRequired = parcel.readInt() != 0,
                passwordRequired = PasswordRequiredType.valueOf(parcel.readString()!!),
                expiresAt = parcel.readDouble(),
                recordingStartedAt = parcel.readDouble(),
                startedAt = parcel.readDouble(),
                myRole = UserRole.valueOf(parcel.readString()!!),
                invitationLink = parcel.readString()!!,
                version = parcel.readLong(),
                moderators = Array(parcel.readInt()) {
                    // Array runs this lambda once per index in order, so each call consumes
                    // exactly one moderator from the parcel's current position, after the count
                    // has been read.
                    ChimeMeetingModerator.createFromParcel(parcel)
                },
                pstnPhoneNumbers = Array(parcel.readInt()) {
                    ChimePstnPhoneNumberInfo.createFromParcel(parcel)
                }
            )
        }

        /**
         * Android calls this to allocate a typed array for parcelled collections; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<ChimeMeetingRoom?> {
            return arrayOfNulls(size)
        }
    }

}
