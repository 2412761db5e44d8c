package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * departureDate and totalFlightCount are declared as Strings, so any date comparison or counting
 * needs explicit parsing first. The nested airport and seat types must stay Serializable, or Java
 * serialization of this class fails.
 */
data class CheckinFlightResponse(
  @c_2("isCheckinCompleted") val isCheckinCompleted: Boolean,
  @c_2("canIssueMbp") val canIssueMbp: Boolean,
  @c_2("isRequiredCertificateOfTestingForCOVID19") val isRequiredCertificateOfTestingForCOVID19: Boolean,
  @c_2("hasADOC") val hasADOC: Boolean,
  @c_2("operatingCarrierCode") val operatingCarrierCode: String,
  @c_2("operatingFlightNumber") val operatingFlightNumber: String,
  @c_2("marketingCarrierCode") val marketingCarrierCode: String,
  @c_2("marketingFlightNumber") val marketingFlightNumber: String,
  @c_2("departureDate") val departureDate: String,
  @c_2("departureAirport") val departureAirport: CheckinDepartureAirportResponse,
  @c_2("arrivalAirport") val arrivalAirport: CheckinArrivalAirportResponse,
  @c_2("totalFlightCount") val totalFlightCount: String,
  @c_2("transitType") val transitType: String,
  @c_2("handlingHostType") val handlingHostType: String,
  @c_2("seat") val seat: CheckinSeatResponse
) : Serializable
