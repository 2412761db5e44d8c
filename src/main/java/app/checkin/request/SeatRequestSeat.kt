package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * isNewAssignment marks the seat as new; seatNumber is always required text.
 */
data class SeatRequestSeat(
    @c_2("isNewAssignment")
    val isNewAssignment: Boolean,
    @c_2("seatNumber")
    val seatNumber: String,
)
