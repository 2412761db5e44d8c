package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Error body of the customer-and-product (details) call.
 */
data class DetailsErrorResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
