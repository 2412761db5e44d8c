/*
 * Gson fills both nested objects from the JSON keys given in SerializedName, so renaming a Kotlin
 * property keeps the mapping intact.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoardingPassSendMailResponse(
  @SerializedName("passengerInfo") val passengerInfo: BoardingPassMailPassengerInfoResponse,
  @SerializedName("flightInfo") val flightInfo: BoardingPassMailFlightInfoResponse
) : Serializable
