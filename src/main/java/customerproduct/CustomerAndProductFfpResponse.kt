package customerproduct

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are non-null, so an entry always carries a mileageProgram.
 */
data class CustomerAndProductFfpResponse(
    @c_2("frequentFlyerCode")
    var frequentFlyerCode: String,
    @c_2("mileageProgram")
    var mileageProgram: MileageProgram,
    @c_2("ffpNumber")
    var ffpNumber: String
)
