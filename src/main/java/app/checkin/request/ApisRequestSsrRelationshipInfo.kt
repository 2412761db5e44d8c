/*
 * Nested relationship block of the PCTC request, where only relationship may be null.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class ApisRequestSsrRelationshipInfo(
    @SerializedName("surName")
    val surName: String,
    @SerializedName("relationship")
    val relationship: String?,
)
