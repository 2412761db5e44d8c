package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Address of stay in the USA sent with an APIS request.
 */
data class ApisAddress(
    @SerializedName("fullAddress")
    val fullAddress: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("stateProvince")
    val stateProvince: String,
    @SerializedName("postalCode")
    val postalCode: String
)
