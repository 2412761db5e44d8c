/*
 * Carries one flight's status details as display-ready strings for a single row of the
 * international flight status details list.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import java.io.Serializable

/**
 * Every String field is non-null, so a caller with no actual time must still pass some string;
 * only shouldShowAlert has a default, false.
 */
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
    val shouldShowAlert: Boolean = false,
    val remarks: String,
    val airmark: String,
    val flyingStatus: String
) : Serializable
