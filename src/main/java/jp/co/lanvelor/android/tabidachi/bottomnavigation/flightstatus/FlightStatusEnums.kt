/*
 * Groups the constants for flight status screens, search options and flight progress as nested
 * enums.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

class FlightStatusEnums {
    enum class ScreenName {
        SEARCH_SCREEN, RESULT_LIST_SCREEN
    }

    /**
     * Each constant carries a one-letter code in param, separate from its name.
     */
    enum class SearchDateType(val param: String) {
        DEPARTURE("D"), ARRIVAL("A")
    }

    enum class SearchConditionType {
        ROUTE, FLIGHT_NUMBER
    }

    enum class FlyingStatus {
        ESTIMATED_DEPARTURE,
        TAXIING,
        DEPARTED,
        IN_FLIGHT,
        ESTIMATED_ARRIVAL,
        LANDED,
        ARRIVED,
        UNKNOWN
    }
}
