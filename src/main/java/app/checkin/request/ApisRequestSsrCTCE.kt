package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * APIS 전송시 필요한 SSR/CTCE (전자 연락처 정보)
 */
data class ApisRequestSsrCTCE(
    @SerializedName("ssrCode") private val ssrCode: String,
    @SerializedName("actionCode") private val actionCode: String,
    @SerializedName("lang") private val lang: String,
    @SerializedName("mailAddress") private val mailAddress: String
) : ApisSsrRequest
