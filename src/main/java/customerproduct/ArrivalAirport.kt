package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Arrival airport of a boarding pass: code and name.
 */
data class ArrivalAirport(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
