package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Country of residence in the APIS data; the block itself is optional.
 */
data class CountryOfResidence(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
