package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * Gson leaves data null when the response has no such key.
 */
data class SearchAirportInfoResult(val data: DataOfAirportInfo?)
