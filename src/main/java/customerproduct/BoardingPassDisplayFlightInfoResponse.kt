/*
 * Describes the flight part of a boarding pass: the ticket number, marketing carrier and flight
 * number, departure and arrival airport objects, and boarding time, gate, priority and terminal.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Dates and times arrive as unparsed Strings, and nothing here parses or formats them.
 */
data class BoardingPassDisplayFlightInfoResponse(
    @SerializedName("ticketNo")
    val ticketNo: String,
    @SerializedName("marketingCarrierCode")
    val marketingCarrierCode: String,
    @SerializedName("marketingFlightNumber")
    val marketingFlightNumber: String,
    @SerializedName("departureAirport")
    val departureAirport: DepartureAirport,
    @SerializedName("arrivalAirport")
    val arrivalAirport: ArrivalAirport,
    @SerializedName("departureDate")
    val departureDate: String,
    @SerializedName("boardingTime")
    val boardingTime: String,
    @SerializedName("boardingGate")
    val boardingGate: String,
    @SerializedName("boardingPriority")
    val boardingPriority: String,
    @SerializedName("departureTerminal")
    val departureTerminal: String
)
