package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * APIS 전송시 필요한 SSR/CTCE (전자 연락처 정보)
 */
data class ApisRequestSsrCTCE(
    @c_2("ssrCode") private val ssrCode: String,
    @c_2("actionCode") private val actionCode: String,
    @c_2("lang") private val lang: String,
    @c_2("mailAddress") private val mailAddress: String
) : ApisSsrRequest
