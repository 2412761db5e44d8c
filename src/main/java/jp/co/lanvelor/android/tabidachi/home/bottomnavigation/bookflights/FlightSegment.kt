package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import org.joda.time.DateTime

/**
 * One leg of an international search in BookFlightSearchConfiguration: its airports and dates.
 */
class FlightSegment(
    var departureAirport: BookFlightsAirportViewModel,
    var arrivalAirport: BookFlightsAirportViewModel,
    var departureDate: DateTime,
    var returnDate: DateTime
)
