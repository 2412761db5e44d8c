package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName as c_2

/**
 * flightNum has no "ANA" prefix, unlike ReservationSegment.flightId, and carrierCode is always
 * "NH".
 */
data class ConnectingGateRequestFlightInfo(
    @c_2("boardingDate")
    val boardingDate: String,
    @c_2("carrierCode")
    val carrierCode: String,
    @c_2("flightNum")
    val flightNum: String,
    @c_2("departureAirportCode")
    val departureAirportCode: String,
    @c_2("arrivalAirportCode")
    val arrivalAirportCode: String
)
