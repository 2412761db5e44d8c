package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * APIS 전송시 필요한 SSR/CTCM (연락처 전화번호 정보)
 */
data class ApisRequestSsrCTCM(
    @c_2("ssrCode") private val ssrCode: String,
    @c_2("actionCode") private val actionCode: String,
    @c_2("priviNex") private val priviNex: ApisRequestSsrPriviNex,
    @c_2("phoneNumber") private val phoneNumber: String,
    @c_2("lang") private val lang: String
) : ApisSsrRequest
