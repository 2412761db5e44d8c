package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * flight, seat and pattern are all declared non-null, with no defaults.
 */
data class BoardingInfoResponse(
    @SerializedName("flight")
    val flight: BoardingInfoFlightResponse,
    @SerializedName("seat")
    val seat: Seat,
    @SerializedName("pattern")
    val pattern: BoardingInfoPatternResponse
)
