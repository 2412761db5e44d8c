package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Passenger of a seat-map request (GaldeVanRequestConfiguration).
 */
data class PassengerNameInfo(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String
)
