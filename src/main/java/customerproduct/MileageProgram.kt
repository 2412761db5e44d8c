package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Mileage program of a frequent-flyer entry: carrier code, program name and
 * number.
 */
data class MileageProgram(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: String
)
