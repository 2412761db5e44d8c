package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * APIS 전송시 필요한 전화번호 국가번호정보
 */
data class ApisRequestSsrPriviNex(
    @SerializedName("countryCode") private val countryCode: String,
    @SerializedName("countryNumber") private val countryNumber: String
)
