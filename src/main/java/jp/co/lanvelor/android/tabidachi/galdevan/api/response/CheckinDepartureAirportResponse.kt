/*
 * Carries a departure airport's code and name; Gson can still leave these non-null String fields
 * null when keys are absent.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinDepartureAirportResponse(
  @SerializedName("departureAirportCode") val departureAirportCode: String,
  @SerializedName("departureAirportName") val departureAirportName: String
) : Serializable
