/*
 * Maps history filters between string keys and integer ids 0 to 4, with NONE as the fallback for
 * anything unrecognised, so each constant survives a round trip through getId and from.
 */
package cz.dorvezo.softphone.history.data

enum class BroadsoftHistoryFilter constructor(val filter: String) {
    ALL("all"),
    PLACED("placed"),
    RECEIVED("received"),
    MISSED("missed"),
    NONE("NONE");

    companion object {
        /**
         * Linear, case-sensitive search: "missed" gives MISSED, while "Missed" or any other
         * unknown string gives NONE.
         */
        fun from(filter: String): BroadsoftHistoryFilter {
            BroadsoftHistoryFilter.values().forEach {
                if (it.filter == filter)
                    return it
            }
            return NONE
        }

        /**
         * A null id or any id outside 0..3 falls to NONE, including 4, which is what getId returns
         * for NONE.
         */
        fun from(filterId: Int?): BroadsoftHistoryFilter {
            return when (filterId) {
                0 -> ALL
                1 -> PLACED
                2 -> RECEIVED
                3 -> MISSED
                else -> NONE
            }
        }

        fun getId(filter: BroadsoftHistoryFilter): Int {
            return when (filter) {
                ALL -> 0
                PLACED -> 1
                RECEIVED -> 2
                MISSED -> 3
                NONE -> 4
            }

        }
    }
}
