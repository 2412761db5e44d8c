package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 *  運航情報_便名（こちらもnullableで定義する）
 */
data class DataByFlight(
    val existsAirportInfo: String?,
    val fsList: List<FlightStatusInfoByFlight>?
)
