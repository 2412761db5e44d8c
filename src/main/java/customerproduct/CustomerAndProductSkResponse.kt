/*
 * Holds a mail address and mail type, a prime id, numberInParty as a String rather than a number,
 * and a list of free-text service lines.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class CustomerAndProductSkResponse(
    @SerializedName("mailAddress")
    val mailAddress: String,
    @SerializedName("mailType")
    val mailType: String,
    @SerializedName("primeId")
    val primeId: String,
    @SerializedName("numberInParty")
    val numberInParty: String,
    @SerializedName("serviceFreeText")
    val serviceFreeText: List<String>
)
