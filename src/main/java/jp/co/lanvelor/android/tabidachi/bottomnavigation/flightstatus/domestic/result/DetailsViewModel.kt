/*
 * Holds every detail a flight row displays as read-only values. The class implements Serializable,
 * so instances can be written out with Java serialization. ResultDetailsRecyclerViewAdapter hands
 * each instance to its holder's display call.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import java.io.Serializable

/**
 * Every field is required except the two Boolean flags, which default to false. Because those
 * defaults sit mid-list, a caller that leaves one out must pass every later argument by name.
 */
class DetailsViewModel(val flightNumber: String,
                       val fleetType: String,
                       val boardingDate: String,
                       val updatedTime: String,
                       val departureAirportCode: String,
                       val arrivalAirportCode: String,
                       val departureAirport: String,
                       val arrivalAirport: String,
                       val scheduledDepartureTime: String,
                       val scheduledArrivalTime: String,
                       val actualDepartureTime: String,
                       val actualArrivalTime: String,
                       val boardingGate: String,
                       val exitGate: String,
                       val shouldShowAlert: Boolean = false,
                       val boardingGateChange: String,
                       val exitGateChange: String,
                       val remarks: String,
                       val detailRemarks: String,
                       val hasFlightOperationImpact: Boolean = false,
                       val flightIndicator: Int,
                       val flyingStatus: String) : Serializable
