/*
 * Message states, each tied to a fixed integer code.
 */
package cz.dorvezo.softphone.chime.data

enum class MessageStatus(val value: Int) {
    UNKNOWN(0),
    FAILED(1),
    SENDING(2),
    SENT(3),
    RECEIVED(4);

    companion object {
        /**
         * Reverses value; 0 and any unlisted code, such as 7 or -1, yield UNKNOWN.
         */
        fun from(status: Int): MessageStatus {
            return when (status) {
                FAILED.value -> FAILED
                SENDING.value -> SENDING
                SENT.value -> SENT
                RECEIVED.value -> RECEIVED
                else -> UNKNOWN
            }
        }
    }
}
