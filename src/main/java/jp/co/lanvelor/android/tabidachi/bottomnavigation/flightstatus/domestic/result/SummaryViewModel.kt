/*
 * Holds one flight summary: number, departure and arrival times and fleet type as strings, plus an
 * alert flag that defaults to false.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import java.io.Serializable

class SummaryViewModel(val flightNumber: String,
                       val departureTime: String,
                       val arrivalTime: String,
                       val fleetType: String,
                       val shouldShowAlert: Boolean = false) : Serializable
