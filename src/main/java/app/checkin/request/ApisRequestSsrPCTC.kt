/*
 * Builds an SSR request that nests a priviNex object and relationship info beside the phone
 * number, all serialized by Gson as one JSON object.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Both nested objects are non-null types, so every instance must supply them.
 */
data class ApisRequestSsrPCTC(
    @SerializedName("ssrCode")
    val ssrCode: String,
    @SerializedName("actionCode")
    val actionCode: String,
    @SerializedName("priviNex")
    val priviNex: ApisRequestSsrPriviNex,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("relationshipInfo")
    val relationshipInfo: ApisRequestSsrRelationshipInfo,
) : ApisSsrRequest
