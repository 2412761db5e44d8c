/*
 * Gson model of passport data. Names, dates and gender arrive as plain strings, and nationality
 * and countryOfIssue are nested objects.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * No date parsing happens here. Gson ignores Kotlin nullability, so absent keys such as middleName
 * can still be null.
 */
data class CustomerAndProductPassportResponse(
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("middleName")
    var middleName: String,
    @SerializedName("lastName")
    var lastName: String,
    @SerializedName("dateOfBirth")
    var dateOfBirth: String,
    @SerializedName("gender")
    var gender: String,
    @SerializedName("nationality")
    var nationality: Nationality,
    @SerializedName("passportNumber")
    var passportNumber: String,
    @SerializedName("expireDate")
    var expireDate: String,
    @SerializedName("countryOfIssue")
    var countryOfIssue: CountryOfIssue
)
