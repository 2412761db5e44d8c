package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Passenger of a boarding-info request (GaldeVanRequestConfiguration).
 */
data class BoardingInfoPassenger(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String
)
