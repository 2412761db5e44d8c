/*
 * Carries an arrival airport's code and display name, each filled by Gson from the JSON key that
 * matches its property name.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerAndProductArrivalAirportResponse(
    // 到着空港コード
    @SerializedName("arrivalAirportCode")
    val arrivalAirportCode: String,
    // 到着空港
    @SerializedName("arrivalAirportName")
    val arrivalAirportName: String
) : Serializable
