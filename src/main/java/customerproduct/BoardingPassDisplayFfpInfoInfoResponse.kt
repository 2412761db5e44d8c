/*
 * Holds an ffp carrier code and number with a nullable allianceTierLevel.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class BoardingPassDisplayFfpInfoInfoResponse(
    @SerializedName("ffpCarrierCode")
    val ffpCarrierCode: String,
    @SerializedName("ffpNumber")
    val ffpNumber: String,
    @SerializedName("allianceTierLevel")
    val allianceTierLevel: String?
)
