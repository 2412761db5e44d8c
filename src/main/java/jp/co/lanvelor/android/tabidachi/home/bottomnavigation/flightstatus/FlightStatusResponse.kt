/*
 * Pairs a flight's status result with its data; either may be null.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

data class FlightStatusResponse(val status: ResultByFlight?, val data: DataByFlight?)
