/*
 * Holds an arrival airport's code and display name, decoded by Gson and Serializable so it can be
 * stored or passed as one object.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapArrivalAirportResponse(
    @field:SerializedName("arrivalAirportCode")
    val arrivalAirportCode: String,
    @field:SerializedName("arrivalAirportName")
    val arrivalAirportName: String
) : Serializable
