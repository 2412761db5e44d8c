package app.analytics

/**
 * Green card of the APIS data as the check-in store keeps it (mapped from customerproduct.GreenCard).
 */
data class GreenCardInfo(
    val documentId: String,
    val cardHolderName: String,
    val number: String,
    val expireDate: String,
    val countryOfIssue: CountryOfIssue
)
