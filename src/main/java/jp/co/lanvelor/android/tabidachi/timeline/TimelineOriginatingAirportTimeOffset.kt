/*
 * Serializable record of an airport's IATA code, name and Float time offset.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import java.io.Serializable

data class TimelineOriginatingAirportTimeOffset(
    val iataCode: String,
    val airportName: String,
    val timeOffset: Float
) : Serializable
