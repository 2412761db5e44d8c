package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * APIS 전송시 필요한 SSR/CTCM (연락처 전화번호 정보)
 */
data class ApisRequestSsrCTCM(
    @SerializedName("ssrCode") private val ssrCode: String,
    @SerializedName("actionCode") private val actionCode: String,
    @SerializedName("priviNex") private val priviNex: ApisRequestSsrPriviNex,
    @SerializedName("phoneNumber") private val phoneNumber: String,
    @SerializedName("lang") private val lang: String
) : ApisSsrRequest
