package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-null; only the nested relationship value may be null.
 */
data class ApisRequestSsrPCTC(
    @c_2("ssrCode")
    val ssrCode: String,
    @c_2("actionCode")
    val actionCode: String,
    @c_2("priviNex")
    val priviNex: ApisRequestSsrPriviNex,
    @c_2("phoneNumber")
    val phoneNumber: String,
    @c_2("relationshipInfo")
    val relationshipInfo: ApisRequestSsrRelationshipInfo,
) : ApisSsrRequest
