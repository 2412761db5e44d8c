/*
 * Holds a surname and a relationship String, and only the relationship may be null.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class CustomerAndProductRelationshipInfoResponse(
    @SerializedName("surName")
    val surName: String,
    @SerializedName("relationship")
    val relationship: String?
)
