package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * All four fields are non-null strings, including mailAddress and mailType.
 */
data class ApisRequestSsrSK(
    @c_2("ssrCode")
    val ssrCode: String,
    @c_2("actionCode")
    val actionCode: String,
    @c_2("mailAddress")
    val mailAddress: String,
    @c_2("mailType")
    val mailType: String,
) : ApisSsrRequest
