/*
 * Models a flight's check-in state as Gson reads it: Boolean status flags, carrier and
 * flight-number pairs, and nested airport and seat objects. The airport objects are the two small
 * types above, filled from departureAirport and arrivalAirport.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * totalFlightCount, departureDate, transitType and handlingHostType stay raw Strings, so any
 * parsing into numbers, dates or fixed values is left to callers.
 */
data class CheckinFlightResponse(
  @SerializedName("isCheckinCompleted") val isCheckinCompleted: Boolean,
  @SerializedName("canIssueMbp") val canIssueMbp: Boolean,
  @SerializedName("isRequiredCertificateOfTestingForCOVID19") val isRequiredCertificateOfTestingForCOVID19: Boolean,
  @SerializedName("hasADOC") val hasADOC: Boolean,
  @SerializedName("operatingCarrierCode") val operatingCarrierCode: String,
  @SerializedName("operatingFlightNumber") val operatingFlightNumber: String,
  @SerializedName("marketingCarrierCode") val marketingCarrierCode: String,
  @SerializedName("marketingFlightNumber") val marketingFlightNumber: String,
  @SerializedName("departureDate") val departureDate: String,
  @SerializedName("departureAirport") val departureAirport: CheckinDepartureAirportResponse,
  @SerializedName("arrivalAirport") val arrivalAirport: CheckinArrivalAirportResponse,
  @SerializedName("totalFlightCount") val totalFlightCount: String,
  @SerializedName("transitType") val transitType: String,
  @SerializedName("handlingHostType") val handlingHostType: String,
  @SerializedName("seat") val seat: CheckinSeatResponse
) : Serializable
