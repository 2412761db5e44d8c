package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Passenger of a customer-and-product request (GaldeVanRequestConfiguration).
 */
data class CustomerName(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String
)
