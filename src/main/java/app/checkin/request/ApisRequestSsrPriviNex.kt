package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * APIS 전송시 필요한 전화번호 국가번호정보
 */
data class ApisRequestSsrPriviNex(
    @c_2("countryCode") private val countryCode: String,
    @c_2("countryNumber") private val countryNumber: String
)
