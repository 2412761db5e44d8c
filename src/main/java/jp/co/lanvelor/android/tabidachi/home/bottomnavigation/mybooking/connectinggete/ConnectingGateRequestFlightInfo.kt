/*
 * One flight entry of a connecting gate request, serialized by Gson under these keys.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName

/**
 * ConnectingGateFetcher.toRequestFlightInfo builds each entry; flightNum also serves as the
 * pending-tracking key.
 */
data class ConnectingGateRequestFlightInfo(
    @SerializedName("boardingDate")
    val boardingDate: String,
    @SerializedName("carrierCode")
    val carrierCode: String,
    @SerializedName("flightNum")
    val flightNum: String,
    @SerializedName("departureAirportCode")
    val departureAirportCode: String,
    @SerializedName("arrivalAirportCode")
    val arrivalAirportCode: String
)
