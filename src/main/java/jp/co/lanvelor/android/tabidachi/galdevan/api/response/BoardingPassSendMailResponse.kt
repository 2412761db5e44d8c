package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Java serialization of this response requires both the passenger and flight info types to be
 * Serializable as well. Otherwise writing it fails at runtime.
 */
data class BoardingPassSendMailResponse(
  @c_2("passengerInfo") val passengerInfo: BoardingPassMailPassengerInfoResponse,
  @c_2("flightInfo") val flightInfo: BoardingPassMailFlightInfoResponse
) : Serializable
