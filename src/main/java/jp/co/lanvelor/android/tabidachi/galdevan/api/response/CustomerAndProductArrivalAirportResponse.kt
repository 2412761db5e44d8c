package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Arrival airport code and display name; both are required non-null strings.
 */
data class CustomerAndProductArrivalAirportResponse(
    // 到着空港コード
    @SerializedFieldName("arrivalAirportCode")
    val arrivalAirportCode: String,
    // 到着空港
    @SerializedFieldName("arrivalAirportName")
    val arrivalAirportName: String
) : Serializable
