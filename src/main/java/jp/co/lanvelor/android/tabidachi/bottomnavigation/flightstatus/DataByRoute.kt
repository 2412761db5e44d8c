package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 *  運航情報_路線（こちらもnullableで定義する）
 */
data class DataByRoute(
    val existsAirportInfo: String?,
    val fsList: List<FlightStatusInfoByRoute>?

)
