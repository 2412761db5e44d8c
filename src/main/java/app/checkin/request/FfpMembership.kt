package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * One frequent-flyer membership of an FFP request: program type (FQTV/FQTS), carrier and number.
 */
data class FfpMembership(
    @SerializedName("flightProgramType")
    val flightProgramType: String,
    @SerializedName("carrierCode")
    val carrierCode: String,
    @SerializedName("membershipNumber")
    val membershipNumber: String
)
