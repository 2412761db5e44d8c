package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Nationality in the passport data.
 */
data class Nationality(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
