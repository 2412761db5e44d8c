/*
 * Lists the app features that a forced-update notice can name, with a lookup that turns a raw
 * string into one of them.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

enum class ForcedUpdateAvailableFunctionEnum {
    E_BOOK,
    BOARDING_PASS,
    DOMESTIC_WIFI,
    INTERNATIONAL_WIFI,
    DOMESTIC_ONLINE_CHECKIN,
    INTERNATIONAL_ONLINE_CHECKIN,
    NOTICE,
    DOMESTIC_ASW_MY_BOOKING,
    INTERNATIONAL_ASW_MY_BOOKING,
    DOMESTIC_ASW_FLIGHT_STATUS,
    INTERNATIONAL_ASW_FLIGHT_STATUS;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name and returns null for anything else, so
         * "NOTICE" gives NOTICE while "notice" gives null, whereas valueOf would throw.
         */
        fun parseAvailableFunction(availableFunctionString: String): ForcedUpdateAvailableFunctionEnum? =
            when (availableFunctionString) {
                BOARDING_PASS.name -> BOARDING_PASS
                DOMESTIC_WIFI.name -> DOMESTIC_WIFI
                INTERNATIONAL_WIFI.name -> INTERNATIONAL_WIFI
                DOMESTIC_ONLINE_CHECKIN.name -> DOMESTIC_ONLINE_CHECKIN
                INTERNATIONAL_ONLINE_CHECKIN.name -> INTERNATIONAL_ONLINE_CHECKIN
                NOTICE.name -> NOTICE
                DOMESTIC_ASW_MY_BOOKING.name -> DOMESTIC_ASW_MY_BOOKING
                INTERNATIONAL_ASW_MY_BOOKING.name -> INTERNATIONAL_ASW_MY_BOOKING
                DOMESTIC_ASW_FLIGHT_STATUS.name -> DOMESTIC_ASW_FLIGHT_STATUS
                INTERNATIONAL_ASW_FLIGHT_STATUS.name -> INTERNATIONAL_ASW_FLIGHT_STATUS
                // Branch order does not matter because constant names are unique, so E_BOOK
                // matches here even though it is checked last.
                E_BOOK.name -> E_BOOK
                else -> null
            }
    }
}
