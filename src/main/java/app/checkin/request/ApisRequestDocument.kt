package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * APIS 전송시 필요한 문서 정보
 */
data class ApisRequestDocument(
    @c_2("documentCode") private val documentCode: String,
    @c_2("documentNumber") private val documentNumber: String,
    @c_2("expireDate") private val expireDate: String? = null,
    @c_2("countryOfIssue") private val countryOfIssue: String? = null,
    @c_2("nationality") private val nationality: String? = null
)
