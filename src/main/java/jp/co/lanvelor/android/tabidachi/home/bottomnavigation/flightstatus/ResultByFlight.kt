/*
 * Holds the result string and message of a by-flight status response.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

data class ResultByFlight(val result: String?, val message: String?)
