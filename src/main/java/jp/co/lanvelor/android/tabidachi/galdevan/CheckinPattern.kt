/*
 * Lists check-in display modes and converts them to and from integer codes through two companion
 * functions, which @JvmStatic also exposes as static methods to Java callers. The mapping is not
 * one-to-one: decoding accepts several codes per pattern, while encoding gives one code each, so 7
 * decodes to CHECKIN_ACTIVE_COMPLETED_ASW and encodes back as 3.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

// Possible check-in modes.
enum class CheckinPattern {
    CHECKIN_RESERVATION_DETAILS,
    CHECKIN_INACTIVE,
    CHECKIN_INACTIVE_AIRPORT,
    CHECKIN_ACTIVE_START_NATIVE,
    CHECKIN_ACTIVE_START_ASW,
    CHECKIN_ACTIVE_COMPLETED_NATIVE,
    CHECKIN_ACTIVE_COMPLETED_ASW,
    CHECKIN_ACTIVE_HYPHEN_ASW;

    companion object {
        // Numeric code of a pattern
        @JvmStatic
        fun toCheckinPatternCode(checkinPattern: CheckinPattern): Int {
            // The when has no else, so adding a constant stops compilation here until it gets a
            // code.
            return when (checkinPattern) {
                CHECKIN_INACTIVE -> 1
                CHECKIN_INACTIVE_AIRPORT -> 2
                CHECKIN_ACTIVE_START_NATIVE -> 4
                CHECKIN_ACTIVE_COMPLETED_NATIVE -> 5
                CHECKIN_ACTIVE_START_ASW -> 6
                CHECKIN_ACTIVE_COMPLETED_ASW -> 3
                CHECKIN_ACTIVE_HYPHEN_ASW -> 8
                CHECKIN_RESERVATION_DETAILS -> 10
            }
        }

        // Pattern for a numeric code; unknown codes fall back to CHECKIN_INACTIVE
        @JvmStatic
        fun toCheckinPatternEnum(checkinPattern: Int): CheckinPattern {
            // Codes 0, negatives and 17 or above reach else.
            return when (checkinPattern) {
                1, 11, 13, 14 -> CHECKIN_INACTIVE
                2, 9 -> CHECKIN_INACTIVE_AIRPORT
                3, 7 -> CHECKIN_ACTIVE_COMPLETED_ASW
                4 -> CHECKIN_ACTIVE_START_NATIVE
                5 -> CHECKIN_ACTIVE_COMPLETED_NATIVE
                6, 16 -> CHECKIN_ACTIVE_START_ASW
                8, 12 -> CHECKIN_ACTIVE_HYPHEN_ASW
                10, 15 -> CHECKIN_RESERVATION_DETAILS
                else -> CHECKIN_INACTIVE
            }
        }
    }

}
