/*
 * Converts event history filters between string keys and ids 0 to 3, with NONE returned for any
 * unknown string or id.
 */
package cz.dorvezo.softphone.history.data

enum class EventHistoryFilter constructor(val filter: String) {
    ALL("all"),
    MISSED("missed"),
    RECORDED("recorded"),
    NONE("NONE");

    /**
     * Delegates to getId, so MISSED.id is 1 and NONE.id is 3.
     */
    val id: Int get() = getId(this)

    companion object {
        fun from(filter: String): EventHistoryFilter {
            EventHistoryFilter.values().forEach {
                if (it.filter == filter)
                    return it
            }
            return NONE
        }

        // A null id or any id outside 0..2 yields NONE, so getId(NONE) = 3 maps back to NONE
        // through the else branch.
        fun from(filterId: Int?): EventHistoryFilter {
            return (when (filterId) {
                0 -> ALL
                1 -> MISSED
                2 -> RECORDED
                else -> NONE
            })
        }

        fun getId(filter: EventHistoryFilter): Int {
            return when (filter) {
                ALL -> 0
                MISSED -> 1
                RECORDED -> 2
                NONE -> 3
            }
        }
    }
}
