/*
 * SSR request that carries a mail address and a mail type, and Gson emits its four String
 * properties under matching keys.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class ApisRequestSsrSK(
    @SerializedName("ssrCode")
    val ssrCode: String,
    @SerializedName("actionCode")
    val actionCode: String,
    @SerializedName("mailAddress")
    val mailAddress: String,
    @SerializedName("mailType")
    val mailType: String,
) : ApisSsrRequest
