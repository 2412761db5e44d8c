/*
 * Carries the display values for one international flight's status details as ready-made strings,
 * along with an alert flag and a list of condition types. Implementing Serializable lets an
 * instance be put into an Intent or Bundle as a single value. shouldShowAlert defaults to false
 * and flightConditionType to an empty list. Because shouldShowAlert sits before remarks, a caller
 * who omits it must pass the later parameters by name.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlightConditionType

class DetailsViewModel(
    val flightNumber: String,
    val searchDate: String,
    val updatedTime: String,
    val departureAirportCode: String,
    val arrivalAirportCode: String,
    val departureAirport: String,
    val arrivalAirport: String,
    val scheduledDepartureDate: String,
    val scheduledDepartureTime: String,
    val scheduledArrivalDate: String,
    val scheduledArrivalTime: String,
    val actualDepartureDate: String,
    val actualDepartureTime: String,
    val actualArrivalDate: String,
    val actualArrivalTime: String,
    val departureCondition: String,
    val arrivalCondition: String,
    val departureTerminal: String,
    val departureTerminalChange: String,
    val arrivalTerminal: String,
    val arrivalTerminalChange: String,
    val shouldShowAlert: Boolean = false,
    val remarks: String,
    val airmark: String,
    val flyingStatus: String,
    val flightConditionType: List<FlightConditionType> = listOf()
) : Serializable
