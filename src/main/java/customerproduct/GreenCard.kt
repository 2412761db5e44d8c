package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Green card in the APIS data; optional. The check-in store reads the document id and holder,
 * the response check the number and expiry date.
 */
data class GreenCard(
    @SerializedName("documentId")
    val documentId: String,
    @SerializedName("cardHolderName")
    val cardHolderName: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("expireDate")
    val expireDate: String,
    @SerializedName("countryOfIssue")
    val countryOfIssue: CountryOfIssue
)
