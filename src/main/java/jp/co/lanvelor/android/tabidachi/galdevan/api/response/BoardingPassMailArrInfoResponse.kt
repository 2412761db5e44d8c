/*
 * Holds the arrival airport string, which BoardingPassMailFlightInfoResponse nests under arrInfo.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoardingPassMailArrInfoResponse(
    @SerializedName("arrAirport")
    val arrAirport: String
) : Serializable
