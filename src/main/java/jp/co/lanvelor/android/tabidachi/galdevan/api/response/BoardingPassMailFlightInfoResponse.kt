package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Operating and marketing carrier codes and flight numbers are kept as separate fields. Both
 * nested types must implement Serializable, or serializing this class throws
 * NotSerializableException.
 */
data class BoardingPassMailFlightInfoResponse(
    @c_2("operatingCarrierCode")
    val operatingCarrierCode: String,
    @c_2("marketingCarrierCode")
    val marketingCarrierCode: String,
    @c_2("operatingFlightNumber")
    val operatingFlightNumber: String,
    @c_2("marketingFlightNumber")
    val marketingFlightNumber: String,
    @c_2("compartmentClass")
    val compartmentClass: String,
    @c_2("boardingTime")
    val boardingTime: String,
    @c_2("boardingGate")
    val boardingGate: String,
    @c_2("departureTerminal")
    val departureTerminal: String,
    @c_2("depInfo")
    val depInfo: BoardingPassMailDepInfoResponse,
    @c_2("arrInfo")
    val arrInfo: BoardingPassMailArrInfoResponse
) : Serializable
