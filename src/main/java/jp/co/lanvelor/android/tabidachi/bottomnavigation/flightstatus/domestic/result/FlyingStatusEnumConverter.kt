/*
 * Turns a free-text flying status, written in Japanese or English, into a
 * FlightStatusEnums.FlyingStatus value by looking for a known phrase inside the text.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusEnums

/**
 * Branches are tested top to bottom and the first hit wins. For example, "Departed, In flight"
 * yields DEPARTED, not IN_FLIGHT.
 */
fun toEnum(flyingStatusString: String?): FlightStatusEnums.FlyingStatus =
        when {
            // Null input and text with no known phrase both end as UNKNOWN.
            flyingStatusString == null -> FlightStatusEnums.FlyingStatus.UNKNOWN
            // The contains check is case-sensitive. "estimated departure" in lower case matches no
            // branch and becomes UNKNOWN.
            flyingStatusString.contains("出発予定") || flyingStatusString.contains("Estimated departure") -> FlightStatusEnums.FlyingStatus.ESTIMATED_DEPARTURE
            flyingStatusString.contains("離陸待ち") || flyingStatusString.contains("Taxiing") -> FlightStatusEnums.FlyingStatus.TAXIING
            flyingStatusString.contains("出発済み") || flyingStatusString.contains("Departed") -> FlightStatusEnums.FlyingStatus.DEPARTED
            flyingStatusString.contains("飛行中") || flyingStatusString.contains("In flight") -> FlightStatusEnums.FlyingStatus.IN_FLIGHT
            flyingStatusString.contains("到着予定") || flyingStatusString.contains("Estimated arrival") -> FlightStatusEnums.FlyingStatus.ESTIMATED_ARRIVAL
            flyingStatusString.contains("着陸済み") || flyingStatusString.contains("Landed") -> FlightStatusEnums.FlyingStatus.LANDED
            flyingStatusString.contains("到着済み") || flyingStatusString.contains("Arrived") -> FlightStatusEnums.FlyingStatus.ARRIVED
            else -> FlightStatusEnums.FlyingStatus.UNKNOWN
        }
