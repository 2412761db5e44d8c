package app.analytics

/**
 * Visa of the APIS data as the check-in store keeps it (mapped from customerproduct.Visa).
 */
data class VisaInfo(
    val visaNumber: String,
    val issuedCity: String,
    val number: String,
    val expireDate: String,
    val countryOfIssue: CountryOfIssue
)
