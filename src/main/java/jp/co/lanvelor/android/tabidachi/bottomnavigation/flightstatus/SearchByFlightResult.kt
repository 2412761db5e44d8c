package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * Either part may be null when the JSON leaves it out.
 */
data class SearchByFlightResult(val result: ResultByFlight?, val data: DataByFlight?)
