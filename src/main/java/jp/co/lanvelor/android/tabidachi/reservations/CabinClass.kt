/*
 * Maps cabin strings to fixed cabin classes, with NONE for any unmatched value.
 */
package jp.co.lanvelor.android.tabidachi.reservations

enum class CabinClass {
    ECONOMY, PREMIUM_ECONOMY, FIRST, BUSINESS, NONE;

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or a string such as "Eco" yields NONE.
         */
        fun toCabinClassEnum(cabin: String?) =
                when(cabin) {
                    "eco" -> ECONOMY
                    "ecoPremium" -> PREMIUM_ECONOMY
                    "first" -> FIRST
                    "business" -> BUSINESS
                    else -> NONE
                }
    }
}
