package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are required, and data-class equality compares uci together with both names.
 */
data class SeatRequestPassenger(
    @c_2("uci")
    val uci: String,
    @c_2("firstName")
    val firstName: String,
    @c_2("lastName")
    val lastName: String,
)
