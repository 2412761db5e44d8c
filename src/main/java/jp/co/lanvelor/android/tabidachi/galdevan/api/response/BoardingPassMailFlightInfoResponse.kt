/*
 * Groups one flight's string fields (operating and marketing carrier codes and flight numbers,
 * compartmentClass, boarding time, gate, departure terminal) with nested depInfo and arrInfo
 * objects, all built by Gson from JSON.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The nested types also implement Serializable, which Java serialization of this object needs,
 * since every non-transient field must be serializable.
 */
data class BoardingPassMailFlightInfoResponse(
    @SerializedName("operatingCarrierCode")
    val operatingCarrierCode: String,
    @SerializedName("marketingCarrierCode")
    val marketingCarrierCode: String,
    @SerializedName("operatingFlightNumber")
    val operatingFlightNumber: String,
    @SerializedName("marketingFlightNumber")
    val marketingFlightNumber: String,
    @SerializedName("compartmentClass")
    val compartmentClass: String,
    @SerializedName("boardingTime")
    val boardingTime: String,
    @SerializedName("boardingGate")
    val boardingGate: String,
    @SerializedName("departureTerminal")
    val departureTerminal: String,
    @SerializedName("depInfo")
    val depInfo: BoardingPassMailDepInfoResponse,
    @SerializedName("arrInfo")
    val arrInfo: BoardingPassMailArrInfoResponse
) : Serializable
