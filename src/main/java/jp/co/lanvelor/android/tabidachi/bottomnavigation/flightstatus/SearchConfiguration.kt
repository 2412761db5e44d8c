/*
 * Builds the query parameters for flight status searches. Each sealed subtype holds one kind of
 * search: by route or by flight number, domestic or international, or airport info. Each one turns
 * its fields into a string map through generateSearchQueryMap. The base constructor supplies a
 * language taken from the device locale and a constant mode, and every subtype passes no
 * arguments, so all instances get those defaults. Equality and hash codes cover only each
 * subtype's own constructor fields, so two searches with the same inputs compare equal even if
 * they were created under different locales.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.Locale

import org.joda.time.DateTime

/**
 * Both defaults are evaluated once, when an instance is built, so a later change of device
 * language does not alter the language value of an existing configuration.
 */
internal sealed class SearchConfiguration(
    val language: String = if (Locale.currentLanguageIsJapanese()) "JA" else "EN",
    val mode: String = "SP"
) {

    /**
     * These client identifiers are sent as client_id and are instance properties, so every subtype
     * reads them directly. The international subtypes send the second one, and
     * AirportInfoSearchConfiguration picks between the two by its flag.
     */
    val DOMESTIC_CLIENT_ID = "ANA_App-Android-DOM"
    val INTERNATIONAL_CLIENT_ID = "ANA_App-Android-INT"

    /**
     * 検索する日付
     */
    class DomesticRouteSearchConfiguration(val boardingDate: DateTime,
                                           val departureAirport: DomesticAirport,
                                           val arrivalAirport: DomesticAirport) : SearchConfiguration() {

        /**
         * Produces six entries. The date uses a four-digit year, then two-digit month and day
         * separated by hyphens. Origin and destination are the airports' IATA codes, and language
         * and mode come from the base class.
         */
        override fun generateSearchQueryMap(): Map<String, String> = hashMapOf(
            "client_id" to DOMESTIC_CLIENT_ID,
            "language" to language,
            "mode" to mode,
            "date" to boardingDate.format("yyyy-MM-dd"),
            "origin" to departureAirport.iataCode,
            "destination" to arrivalAirport.iataCode
        )

        /**
         * Compares only the three constructor fields. The javaClass check makes an instance of any
         * other subtype unequal, even when field values overlap.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DomesticRouteSearchConfiguration

            if (boardingDate != other.boardingDate) return false
            if (departureAirport != other.departureAirport) return false
            if (arrivalAirport != other.arrivalAirport) return false

            return true
        }

        /**
         * Combines the same fields as equals with the 31 multiplier, so equal instances get equal
         * hash codes.
         */
        override fun hashCode(): Int {
            var result = boardingDate.hashCode()
            result = 31 * result + departureAirport.hashCode()
            result = 31 * result + arrivalAirport.hashCode()
            return result
        }
    }

    /**
     * 検索する日付
     */
    class InternationalRouteSearchConfiguration(val searchDate: DateTime,
                                                val searchDateType: FlightStatusEnums.SearchDateType,
                                                val departureAirport: InternationalAirport,
                                                val arrivalAirport: InternationalAirport) : SearchConfiguration() {

        /**
         * Matches the domestic route query, plus international set to Y and movementType taken
         * from the date type's param, giving eight entries.
         */
        override fun generateSearchQueryMap(): Map<String, String> = hashMapOf(
            "client_id" to INTERNATIONAL_CLIENT_ID,
            "international" to "Y",
            "language" to language,
            "mode" to mode,
            "date" to searchDate.format("yyyy-MM-dd"),
            "movementType" to searchDateType.param,
            "origin" to departureAirport.iataCode,
            "destination" to arrivalAirport.iataCode
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InternationalRouteSearchConfiguration

            if (searchDate != other.searchDate) return false
            if (searchDateType != other.searchDateType) return false
            if (departureAirport != other.departureAirport) return false
            if (arrivalAirport != other.arrivalAirport) return false

            return true
        }

        override fun hashCode(): Int {
            var result = searchDate.hashCode()
            result = 31 * result + searchDateType.hashCode()
            result = 31 * result + departureAirport.hashCode()
            result = 31 * result + arrivalAirport.hashCode()
            return result
        }
    }

    /**
     * 検索する日付
     * 検索する便名
     */
    class DomesticFlightSearchConfiguration(val boardingDate: DateTime,
                                            val flightNumber: String) : SearchConfiguration() {

        /**
         * Strips every non-digit before sending, so "AB 012" is sent as "012". An input with no
         * digits at all is sent as an empty value.
         */
        override fun generateSearchQueryMap(): Map<String, String> = hashMapOf(
            "client_id" to DOMESTIC_CLIENT_ID,
            "language" to language,
            "mode" to mode,
            "date" to boardingDate.format("yyyy-MM-dd"),
            "flightNumber" to flightNumber.replace(Regex("[^0-9]"), "")
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DomesticFlightSearchConfiguration

            // Compares the raw flightNumber string, so "AB 012" and "012" are unequal even though
            // both produce the same query.
            if (boardingDate != other.boardingDate) return false
            if (flightNumber != other.flightNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = boardingDate.hashCode()
            result = 31 * result + flightNumber.hashCode()
            return result
        }
    }

    /**
     * 検索する日付
     * 検索する便名
     */
    class InternationalFlightSearchConfiguration(val searchDate: DateTime,
                                                 val searchDateType: FlightStatusEnums.SearchDateType,
                                                 val flightNumber: String) : SearchConfiguration() {

        /**
         * Same as the domestic flight query plus international Y and movementType, and the flight
         * number is reduced to digits in the same way.
         */
        override fun generateSearchQueryMap(): Map<String, String> = hashMapOf(
            "client_id" to INTERNATIONAL_CLIENT_ID,
            "international" to "Y",
            "language" to language,
            "mode" to mode,
            "date" to searchDate.format("yyyy-MM-dd"),
            "movementType" to searchDateType.param,
            "flightNumber" to flightNumber.replace(Regex("[^0-9]"), "")
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InternationalFlightSearchConfiguration

            if (searchDate != other.searchDate) return false
            if (searchDateType != other.searchDateType) return false
            if (flightNumber != other.flightNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = searchDate.hashCode()
            result = 31 * result + searchDateType.hashCode()
            result = 31 * result + flightNumber.hashCode()
            return result
        }
    }

    /**
     * 国際線を検索するかを判定するためのフラグ
     * 出発空港のIATAコード
     * 到着空港のIATAコード
     */
    class AirportInfoSearchConfiguration(val isInternational: Boolean,
                                         val departureAirportCode: String,
                                         val arrivalAirportCode: String) : SearchConfiguration() {

        /**
         * The flag chooses both the client_id and international Y or N. The airport codes are sent
         * unchanged, the arrival code goes under the key arrival rather than destination, and no
         * date is included.
         */
        override fun generateSearchQueryMap(): Map<String, String> = hashMapOf(
            "client_id" to if (isInternational) INTERNATIONAL_CLIENT_ID else DOMESTIC_CLIENT_ID,
            "international" to if (isInternational) "Y" else "N",
            "language" to language,
            "mode" to mode,
            "origin" to departureAirportCode,
            "arrival" to arrivalAirportCode
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AirportInfoSearchConfiguration

            if (isInternational != other.isInternational) return false
            if (departureAirportCode != other.departureAirportCode) return false
            if (arrivalAirportCode != other.arrivalAirportCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isInternational.hashCode()
            result = 31 * result + departureAirportCode.hashCode()
            result = 31 * result + arrivalAirportCode.hashCode()
            return result
        }
    }

    /**
     * Every implementation builds a fresh HashMap, so the order of entries is not defined.
     */
    abstract fun generateSearchQueryMap(): Map<String, String>
}
