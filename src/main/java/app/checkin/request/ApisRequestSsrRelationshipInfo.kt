package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * relationship is the only nullable field here; surName must always be supplied.
 */
data class ApisRequestSsrRelationshipInfo(
    @c_2("surName")
    val surName: String,
    @c_2("relationship")
    val relationship: String?,
)
