/*
 * Carries three integer values from a JSON response, under the keys checkin, boardingPass and
 * seat.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class BoardingInfoPatternResponse(
    @SerializedName("checkin")
    val checkin: Int,
    @SerializedName("boardingPass")
    val boardingPass: Int,
    @SerializedName("seat")
    val seat: Int
)
