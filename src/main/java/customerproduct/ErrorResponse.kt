package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Error body of the check-in API calls; its message becomes the failure's message.
 */
data class ErrorResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
