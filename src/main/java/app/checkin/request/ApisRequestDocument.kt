package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * APIS 전송시 필요한 문서 정보
 */
data class ApisRequestDocument(
    @SerializedName("documentCode") private val documentCode: String,
    @SerializedName("documentNumber") private val documentNumber: String,
    @SerializedName("expireDate") private val expireDate: String? = null,
    @SerializedName("countryOfIssue") private val countryOfIssue: String? = null,
    @SerializedName("nationality") private val nationality: String? = null
)
