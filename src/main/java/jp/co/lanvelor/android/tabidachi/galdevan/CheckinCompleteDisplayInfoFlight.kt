/*
 * Holds one flight's check-in result flags and display text as an immutable value, and
 * Serializable lets the whole object be written to and restored from a byte stream.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

import java.io.Serializable

data class CheckinCompleteDisplayInfoFlight(
    val isCheckinCompleted: Boolean,
    val canIssueMbp: Boolean,
    val shouldDisplayRegisterDigitalCertificates: Boolean,
    val departureDate: String,
    val carrierCode: String,
    val flightNumber: String,
    val departureAirportName: String,
    val departureAirportCode: String,
    val arrivalAirportName: String,
    val arrivalAirportCode: String,
    val transitType: String,
    val seatNumber: String,
    val compartmentClass: String
) : Serializable
