/*
 * Holds one flight's display-ready summary strings for a single row of the results list.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import java.io.Serializable

class SummaryViewModel(
    val flightNumber: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalDate: String,
    val arrivalTime: String,
    val shouldShowAlert: Boolean = false
) : Serializable
