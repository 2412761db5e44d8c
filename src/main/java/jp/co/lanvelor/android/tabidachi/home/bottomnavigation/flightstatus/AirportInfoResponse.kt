/*
 * Wraps the airport information answer, whose data field may be null.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

data class AirportInfoResponse(val data: DataOfAirportInfo?)
