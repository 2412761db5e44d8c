/*
 * Gson model pairing a frequent flyer code and number with a nested MileageProgram.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class CustomerAndProductFfpResponse(
    @SerializedName("frequentFlyerCode")
    var frequentFlyerCode: String,
    @SerializedName("mileageProgram")
    var mileageProgram: MileageProgram,
    @SerializedName("ffpNumber")
    var ffpNumber: String
)
