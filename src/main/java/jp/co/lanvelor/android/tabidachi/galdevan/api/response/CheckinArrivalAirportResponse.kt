/*
 * Carries an arrival airport's code and name, read by Gson from the matching JSON keys.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinArrivalAirportResponse(
  @SerializedName("arrivalAirportCode") val arrivalAirportCode: String,
  @SerializedName("arrivalAirportName") val arrivalAirportName: String,
) : Serializable
