/*
 * Identifies a seat request passenger by uci plus first and last name, each a non-null String.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class SeatRequestPassenger(
    @SerializedName("uci")
    val uci: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
)
