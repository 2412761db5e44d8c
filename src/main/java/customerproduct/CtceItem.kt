package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * E-mail contact (CTCE) of the APIS data.
 */
data class CtceItem(
    @SerializedName("mailAddress")
    val mailAddress: String,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("primeId")
    val primeId: String
)
