/*
 * Holds a departure airport's code and name, read by Gson from the JSON keys named in each field
 * annotation.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapDepartureAirportResponse(
    @field:SerializedName("departureAirportCode")
    val departureAirportCode: String,
    @field:SerializedName("departureAirportName")
    val departureAirportName: String
) : Serializable
