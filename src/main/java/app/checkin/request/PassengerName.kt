package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Passenger of an FFP request (GaldeVanRequestConfiguration).
 */
data class PassengerName(
    @SerializedName("uci")
    val uci: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("passengerType")
    val passengerType: String
)
