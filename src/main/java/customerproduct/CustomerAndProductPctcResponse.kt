/*
 * Pairs a dial-in country code and a phone number with a nested relationship info object.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class CustomerAndProductPctcResponse(
    @SerializedName("dialInCountryCode")
    val dialInCountryCode: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("relationshipInfo")
    val relationshipInfo: customerproduct.CustomerAndProductRelationshipInfoResponse
)
