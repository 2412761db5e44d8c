/*
 * Builds the query parameters for a flight-status request, with one sealed subclass for each kind
 * of search: domestic or international, by flight number or by route, plus an airport-info lookup.
 * Every subclass inherits language, mode and the two client ids from the base class. Each subclass
 * writes those values into a new map on every toParameters call, together with its own constructor
 * fields. Each subclass also defines equals and hashCode over its constructor fields only, so
 * language and mode never affect equality.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.SearchDateType
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime

/**
 * Both defaults are evaluated when each instance is built, so language reflects the locale at
 * construction time: an object created under a Japanese locale keeps "JA" even if the locale
 * changes before toParameters runs. No subclass passes either argument, so every instance gets
 * these defaults.
 */
sealed class SearchConfiguration(
    val language: String = if (LocaleUtil.isJapaneseLocale()) "JA" else "EN",
    val mode: String = "SP"
) {
    abstract fun toParameters(): Map<String, String>
    /**
     * Domestic and international searches differ in client_id, and AirportInfoSearchConfiguration
     * picks one of the two from its isInternational flag.
     */
    val domesticClientId = "ANA_App-Android-DOM"
    val internationalClientId = "ANA_App-Android-INT"

    class DomesticFlightSearchConfiguration(
        private val boardingDate: DateTime,
        private val flightNumber: String
    ) : SearchConfiguration() {

        override fun toParameters(): Map<String, String> {
            // A fresh map is built on each call, so a caller can change the returned map without
            // affecting later calls.
            return HashMap<String, String>().apply {
                put("client_id", domesticClientId)
                put("language", language)
                put("mode", mode)
                // Only the calendar day is sent, so two boardingDate values on the same day but at
                // different times give identical parameters, even though Joda DateTime equality
                // makes the two searches unequal.
                put("date", boardingDate.format("yyyy-MM-dd"))
                // Every non-digit character is removed, so "NH 0123" becomes "0123", and a value
                // with no digits becomes an empty string. equals and hashCode compare the raw
                // flightNumber, so "NH123" and "123" are unequal searches that send the same
                // parameter.
                put("flightNumber", flightNumber.replace("[^0-9]".toRegex(), ""))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means that instances of different subclasses are never equal,
            // even when their fields coincide.
            if (javaClass != other?.javaClass) return false

            other as DomesticFlightSearchConfiguration

            if (boardingDate != other.boardingDate) return false
            if (flightNumber != other.flightNumber) return false

            return true
        }

        /**
         * Combines the fields with a multiplier of 31, using the same fields that equals compares.
         * This keeps equal objects' hashes equal, so instances work as map keys or set members.
         */
        override fun hashCode(): Int {
            var result = boardingDate.hashCode()
            result = 31 * result + flightNumber.hashCode()
            return result
        }
    }

    class DomesticRouteSearchConfiguration(
        private val boardingDate: DateTime,
        private val departureAirport: DomesticAirport,
        private val arrivalAirport: DomesticAirport
    ) : SearchConfiguration() {

        override fun toParameters(): Map<String, String> {
            return HashMap<String, String>().apply {
                put("client_id", domesticClientId)
                put("language", language)
                put("mode", mode)
                put("date", boardingDate.format("yyyy-MM-dd"))
                // Only the airports' IATA codes are sent. Equality, however, compares the
                // DomesticAirport objects themselves, so it depends on that type's own equals.
                put("origin", departureAirport.iataCode)
                put("destination", arrivalAirport.iataCode)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DomesticRouteSearchConfiguration

            if (boardingDate != other.boardingDate) return false
            if (departureAirport != other.departureAirport) return false
            return arrivalAirport == other.arrivalAirport
        }

        override fun hashCode(): Int {
            var result = boardingDate.hashCode()
            result = 31 * result + departureAirport.hashCode()
            result = 31 * result + arrivalAirport.hashCode()
            return result
        }
    }

    class InternationalFlightSearchConfiguration(
        private val searchDate: DateTime,
        private val searchDateType: SearchDateType,
        private val flightNumber: String
    ) : SearchConfiguration() {

        override fun toParameters(): Map<String, String> {
            return HashMap<String, String>().apply {
                put("client_id", internationalClientId)
                // International searches add international=Y and a movementType taken from
                // searchDateType.param. Both searchDate and searchDateType take part in equals and
                // hashCode.
                put("international", "Y")
                put("language", language)
                put("mode", mode)
                put("date", searchDate.format("yyyy-MM-dd"))
                put("movementType", searchDateType.param)
                put("flightNumber", flightNumber.replace("[^0-9]".toRegex(), ""))
            }
        }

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

    class InternationalRouteSearchConfiguration(
        private val searchDate: DateTime,
        private val searchDateType: SearchDateType,
        private val departureAirport: InternationalAirport,
        private val arrivalAirport: InternationalAirport
    ) : SearchConfiguration() {

        override fun toParameters(): Map<String, String> {
            return HashMap<String, String>().apply {
                put("client_id", internationalClientId)
                put("international", "Y")
                put("language", language)
                put("mode", mode)
                put("date", searchDate.format("yyyy-MM-dd"))
                put("movementType", searchDateType.param)
                // Origin and destination come from the airports' IATA codes, as in the domestic
                // route search, but with the international client id.
                put("origin", departureAirport.iataCode)
                put("destination", arrivalAirport.iataCode)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InternationalRouteSearchConfiguration

            if (searchDate != other.searchDate) return false
            if (searchDateType != other.searchDateType) return false
            if (departureAirport != other.departureAirport) return false
            return arrivalAirport == other.arrivalAirport
        }

        override fun hashCode(): Int {
            var result = searchDate.hashCode()
            result = 31 * result + searchDateType.hashCode()
            result = 31 * result + departureAirport.hashCode()
            result = 31 * result + arrivalAirport.hashCode()
            return result
        }
    }

    class AirportInfoSearchConfiguration(
        private val isInternational: Boolean,
        private val departureAirportCode: String,
        private val arrivalAirportCode: String
    ) : SearchConfiguration() {

        /**
         * This is the only search type without a date. isInternational selects both the client_id
         * and the international flag ("Y" or "N"). Both airport codes are sent exactly as given,
         * under the keys origin and arrival.
         */
        override fun toParameters(): Map<String, String> {
            return HashMap<String, String>().apply {
                put("client_id", if (isInternational) internationalClientId else domesticClientId)
                put("international", if (isInternational) "Y" else "N")
                put("language", language)
                put("mode", mode)
                put("origin", departureAirportCode)
                put("arrival", arrivalAirportCode)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AirportInfoSearchConfiguration

            if (isInternational != other.isInternational) return false
            if (departureAirportCode != other.departureAirportCode) return false
            if (arrivalAirportCode != other.arrivalAirportCode) return false

            return true
        }

        /**
         * Uses the Boolean's hashCode as the seed, so the flag takes part in the hash just as it
         * does in equals.
         */
        override fun hashCode(): Int {
            var result = isInternational.hashCode()
            result = 31 * result + departureAirportCode.hashCode()
            result = 31 * result + arrivalAirportCode.hashCode()
            return result
        }
    }
}
