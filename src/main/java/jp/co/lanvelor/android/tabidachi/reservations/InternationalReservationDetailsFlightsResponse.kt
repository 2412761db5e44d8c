/*
 * Holds one flight segment of an international reservation's details and derives display values
 * from its raw fields. Every field is nullable, so each derived property returns null or false
 * when its inputs are missing. The departure and arrival times are built by passing each side's
 * date-time and offset to convertToDateTime. The segment status is read by comparing statusCode
 * with fixed codes.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import org.joda.time.DateTime

data class InternationalReservationDetailsFlightsResponse(
    val id: String? = null,
    val bookingClass: String? = null,
    val statusCode: String? = null,
    val cabin: String? = null,
    val arrivalDaysDifferenceByFlight: Int? = null,
    val marketingAirlineCode: String? = null,
    val marketingFlightNumber: String? = null,
    val operatingAirlineCode: String? = null,
    val departure: InternationalReservationDetailsDepartureResponse? = null,
    val arrival: InternationalReservationDetailsArrivalResponse? = null,
    val flightStatusInfo: InternationalReservationDetailsFlightStatusInfoResponse? = null,
    @get:JvmName("getIsJapanDomesticFlight")
    var isJapanDomesticFlight: Boolean? = null,
    val aircraftCode: String? = null,
    val statusType: String? = null,
    val upgradeWaitlisted: InternationalReservationDetailsUpgradeWaitlistedResponse? = null,
    val flightServices: InternationalReservationDetailsFlightServicesResponse? = null,
    val fareInfos: InternationalReservationDetailsFareInfosResponse? = null
) {
    /**
     * Zero becomes null, so a same-day arrival reads like a missing value: 1 stays 1, and 0 gives
     * null.
     */
    val arrivalDaysDifferenceByFlightOrNull: Int?
        get() = arrivalDaysDifferenceByFlight?.takeIf { it != 0 }

    fun isWaitingFlightEntry(): Boolean {
        return statusCode == STATUS_CODE_WAITLISTED
    }

    // Flight number is shown as an integer, without leading zeros
    val displayFlightId: String?
        get() {
            // Both parts are required: airline "NH" with number "0010" gives "NH 10". A number
            // that isn't numeric makes toInt throw NumberFormatException.
            return if (marketingAirlineCode != null && marketingFlightNumber != null) {
                "$marketingAirlineCode ${marketingFlightNumber.toInt()}"
            } else {
                null
            }
        }

    val cabinClass: CabinClass?
        get() = CabinClass.toCabinClassEnum(cabin)

    val departureDateTime: DateTime?
        get() {
            val departure = this.departure
            return when {
                // A null departure or a null departure time gives null; otherwise the time and
                // depTimeOffset are combined.
                departure?.dateTime == null -> null
                else -> convertToDateTime(departure.dateTime, departure.depTimeOffset)
            }
        }

    val arrivalDateTime: DateTime?
        get() {
            val arrival = this.arrival
            return when {
                // This works like departureDateTime but uses arrTimeOffset.
                arrival?.dateTime == null -> null
                else -> convertToDateTime(arrival.dateTime, arrival.arrTimeOffset)
            }
        }

    companion object {
        /**
         * This lowercase word is matched against the same statusCode field as the two-letter codes
         * below.
         */
        private const val STATUS_CODE_WAITLISTED = "waitlisted"
    }

    fun isHkSegmentStatus() = statusCode == "HK"

    fun isUnSegmentStatus() = statusCode == "UN"

    fun isHlSegmentStatus() = statusCode == "HL"

    /**
     * Both "UN" and "TK" count, so a "UN" segment also satisfies isUnSegmentStatus.
     */
    fun isSelfReacc() = statusCode == "UN" || statusCode == "TK"
}
