/*
 * Groups the flight status enums inside a plain class, so they are referred to as
 * FlightStatusEnums.X. Only SearchDateType carries a value, a one-letter param string for each
 * case.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

class FlightStatusEnums {
    enum class SearchConditionType {
        ROUTE,
        FLIGHT_NUMBER
    }

    enum class SearchDateType(val param: String) {
        DEPARTURE("D"),
        ARRIVAL("A")
    }

    enum class FlightConditionType {
        DEPARTURE_AIRPORT_DIVERTED,
        ARRIVAL_AIRPORT_DIVERTED,
        AIR_TURN_BACK
    }

    enum class ScreenName {
        SEARCH_SCREEN,
        RESULT_LIST_SCREEN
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
