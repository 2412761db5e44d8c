package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Departure airport of a boarding pass: code and name.
 */
data class DepartureAirport(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
