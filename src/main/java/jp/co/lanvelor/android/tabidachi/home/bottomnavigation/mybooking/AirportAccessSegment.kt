package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import org.joda.time.DateTime

/**
 * Data class, so equals, hashCode and copy cover all sixteen properties; the two DateTime fields
 * compare by instant and chronology, not just by the moment.
 */
data class AirportAccessSegment (
        /**
         * Whether the segment is international ANA flight
         */
        val isInternational: Boolean,

        /**
         * Flight id
         */
        val flightId: String,

        /**
         * Departure airport name in display language
         */
        val departureAirportName: String,

        /**
         * Arrival airport name in display language
         */
        val arrivalAirportName: String,

        /**
         * Departure iata code
         */
        val departureIATACode: String,

        /**
         * Arrival iata code
         */
        val arrivalIATACode: String,

        /**
         * Departure terminal
         */
        val fromTerminal: String,

        /**
         * Arrival terminal
         */
        val toTerminal: String,

        /**
         * Departure date time
         */
        val departureDateTime: DateTime,

        /**
         * Arrival date time
         */
        val arrivalDateTime: DateTime,

        /**
         * Fare type
         */
        val fareType: String,

        /**
         * Booking class code
         */
        val bookingClass: String,

        /**
         * Segment number
         */
        val segmentNumber: Int,

        /**
         * Departure iata code of the first segment
         */
        val departureIATACodeForFirstSegment: String,

        /**
         * Seat class code
         */
        val compartmentClass: String,

        /**
         * Seat
         */
        val seat: String
) {
    /**
     * The printed label is AirportAccessNavigationSegment, not the class name, so logs and test
     * output show that label.
     */
    override fun toString(): String {
        return "AirportAccessNavigationSegment(isInternational=$isInternational, flightId=$flightId, departureAirportName=$departureAirportName, arrivalAirportName=$arrivalAirportName, departureIATACode=$departureIATACode, arrivalIATACode=$arrivalIATACode, fromTerminal=$fromTerminal, toTerminal=$toTerminal, departureDateTime=$departureDateTime, arrivalDateTime=$arrivalDateTime, fareType=$fareType, bookingClass=$bookingClass, segmentNumber=$segmentNumber, departureIATACodeForFirstSegment=$departureIATACodeForFirstSegment, compartmentClass=$compartmentClass, seat=$seat)"
    }
}
