package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * No serialVersionUID is declared, so changing the fields breaks previously serialized instances.
 */
data class SeatMapArrivalAirportResponse(
    @field:c_2("arrivalAirportCode")
    val arrivalAirportCode: String,
    @field:c_2("arrivalAirportName")
    val arrivalAirportName: String
) : Serializable
