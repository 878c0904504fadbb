/*
 * Result of an operation: success flag plus code, message and FailureReason details.
 */
package cz.dorvezo.softphone.chime.data

data class StatusInfo (
    val success: Boolean,
    val errorCode: String = "0",
    val message: String = "",
    val reason: FailureReason = FailureReason.None
)
