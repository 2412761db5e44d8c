/*
 * Builds display strings and a flight lookup over boarding-pass and customer-product responses,
 * reading their flight, passenger and ffpInfo fields.
 */
package app.checkin.flight

import customerproduct.BoardingPassDisplayBoardingPassResponse as BoardingPassDisplayResponse
import customerproduct.CustomerAndProductResponse as CustomerProductResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductFlightResponse

val BoardingPassDisplayResponse.formatFlightNumber: String
    get() = "${this.flightInfo.marketingCarrierCode}${this.flightInfo.marketingFlightNumber}"

val BoardingPassDisplayResponse.formatFullName: String
    get() {
        // The title and its separating space are dropped when the title is null or empty.
        return if (this.passengerInfo.title.isNullOrEmpty())
            passengerInfo.firstName + " " + passengerInfo.lastName
        else passengerInfo.title + " " + passengerInfo.firstName + " " + passengerInfo.lastName
    }

/**
 * Empty when ffpNumber is null or empty, otherwise prefixed with an asterisk.
 */
val BoardingPassDisplayResponse.formatOptionalTag: String
    get() = if (this.ffpInfo.ffpNumber.isNullOrEmpty()) "" else "*" + this.ffpInfo.ffpNumber

/**
 * Returns the first flight with exactly this transitType and throws a plain Exception if there is
 * none.
 */
fun CustomerProductResponse.findFlightByTransitType(targetTransitType: String): CustomerAndProductFlightResponse =
    flight.find { it.transitType == targetTransitType } ?: throw Exception("Not found target flight")
