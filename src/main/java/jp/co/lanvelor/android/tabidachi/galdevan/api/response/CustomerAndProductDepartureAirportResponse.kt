/*
 * Carries a departure airport's code and display name, each filled by Gson from the JSON key that
 * matches its property name.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerAndProductDepartureAirportResponse(
    // 出発空港コード
    @SerializedName("departureAirportCode")
    val departureAirportCode: String,
    // 出発空港
    @SerializedName("departureAirportName")
    val departureAirportName: String
) : Serializable
