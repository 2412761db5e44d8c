package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Country that issued a passport, visa or green card.
 */
data class CountryOfIssue(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
