/*
 * Gathers what one boarding pass shows: passenger, flight, seat and ffp objects, the isVip and
 * isTsaPre flags, a security number and the barcode payload as text.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Only loungeName is nullable, so code that reads it must handle its absence.
 */
data class BoardingPassDisplayBoardingPassResponse(
    @SerializedName("passengerInfo")
    val passengerInfo: BoardingPassDisplayPassengerInfoResponse,
    @SerializedName("flightInfo")
    val flightInfo: BoardingPassDisplayFlightInfoResponse,
    @SerializedName("seatInfo")
    val seatInfo: SeatInfo,
    @SerializedName("ffpInfo")
    val ffpInfo: BoardingPassDisplayFfpInfoInfoResponse,
    @SerializedName("loungeName")
    val loungeName: String?,
    @SerializedName("securityNo")
    val securityNo: String,
    @SerializedName("isVip")
    val isVip: Boolean,
    @SerializedName("isTsaPre")
    val isTsaPre: Boolean,
    @SerializedName("barcodeData")
    val barcodeData: String
)
