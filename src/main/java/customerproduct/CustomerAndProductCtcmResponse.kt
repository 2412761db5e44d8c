/*
 * Gson model for one ctcmList entry.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing JSON key leaves null despite the non-null types.
 */
data class CustomerAndProductCtcmResponse(
    @SerializedName("phoneNumber")
    var phoneNumber: String,
    @SerializedName("lang")
    var lang: String,
    @SerializedName("primeId")
    var primeId: String,
    @SerializedName("numberInParty")
    var numberInParty: String,
    @SerializedName("serviceFreeText")
    var serviceFreeText: List<String>
)
