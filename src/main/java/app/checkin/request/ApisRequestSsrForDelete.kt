package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * numberInParty is held as text, and serviceFreeText accepts an empty list.
 */
data class ApisRequestSsrForDelete(
    @c_2("ssrCode")
    val ssrCode: String,
    @c_2("actionCode")
    val actionCode: String,
    @c_2("primeId")
    val primeId: String,
    @c_2("numberInParty")
    val numberInParty: String,
    @c_2("serviceFreeText")
    val serviceFreeText: List<String>,
) : ApisSsrRequest
