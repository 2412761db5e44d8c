package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Country of an address of stay: code and name.
 */
data class Country(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
