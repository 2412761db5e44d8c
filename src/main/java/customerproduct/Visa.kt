package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Visa in the APIS data; optional. The check-in store reads the visa number and city, the
 * response check the number and expiry date.
 */
data class Visa(
    @SerializedName("visaNumber")
    val visaNumber: String,
    @SerializedName("issuedCity")
    val issuedCity: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("expireDate")
    val expireDate: String,
    @SerializedName("countryOfIssue")
    val countryOfIssue: CountryOfIssue
)
