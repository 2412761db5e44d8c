package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Seat of a boarding pass: compartment class and seat number.
 */
data class SeatInfo(
    @SerializedName("compartmentClass")
    val compartmentClass: String,
    @SerializedName("seatNumber")
    val seatNumber: String
)
