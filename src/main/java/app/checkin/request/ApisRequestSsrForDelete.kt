/*
 * Holds one SSR entry to delete, serialized by Gson under keys that match the property names.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * numberInParty is a String, so it is sent as a JSON string, not a number.
 */
data class ApisRequestSsrForDelete(
    @SerializedName("ssrCode")
    val ssrCode: String,
    @SerializedName("actionCode")
    val actionCode: String,
    @SerializedName("primeId")
    val primeId: String,
    @SerializedName("numberInParty")
    val numberInParty: String,
    @SerializedName("serviceFreeText")
    val serviceFreeText: List<String>,
) : ApisSsrRequest
