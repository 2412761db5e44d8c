/*
 * Lists seat-selection modes and converts them to and from integer codes through companion
 * functions that Java can call statically. Decoding folds several codes into one pattern while
 * encoding returns a single code, so 5 decodes to SEAT_ACTIVE_DCS_ASW and encodes back as 4.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

// Possible seat selection modes.
enum class SeatPattern {
    SEAT_RESERVATION_DETAILS,
    SEAT_INACTIVE_DCS,
    SEAT_INACTIVE_CACHE,
    SEAT_ACTIVE_DCS_NATIVE,
    SEAT_ACTIVE_DCS_ASW,
    SEAT_ACTIVE_RES_ASW,
    SEAT_ACTIVE_HYPHEN_ASW;

    companion object {
        // Numeric code of a pattern
        @JvmStatic
        fun toSeatPatternCode(seatPattern: SeatPattern): Int {
            // The when has no else, so a new constant must get a code before this compiles.
            return when (seatPattern) {
                SEAT_ACTIVE_RES_ASW -> 1
                SEAT_ACTIVE_DCS_ASW -> 4
                SEAT_INACTIVE_DCS -> 2
                SEAT_ACTIVE_DCS_NATIVE -> 3
                SEAT_RESERVATION_DETAILS -> 7
                SEAT_INACTIVE_CACHE -> 8
                SEAT_ACTIVE_HYPHEN_ASW -> 9
            }
        }

        // Pattern for a numeric code; unknown codes fall back to SEAT_ACTIVE_RES_ASW
        @JvmStatic
        fun toSeatPatternEnum(seatPattern: Int): SeatPattern {
            // Codes 0, negatives and 14 or above reach else.
            return when (seatPattern) {
                1, 10, 11 -> SEAT_ACTIVE_RES_ASW
                2, 6, 13 -> SEAT_INACTIVE_DCS
                3 -> SEAT_ACTIVE_DCS_NATIVE
                4, 5 -> SEAT_ACTIVE_DCS_ASW
                7, 12 -> SEAT_RESERVATION_DETAILS
                8 -> SEAT_INACTIVE_CACHE
                9 -> SEAT_ACTIVE_HYPHEN_ASW
                else -> SEAT_ACTIVE_RES_ASW
            }
        }
    }
}
