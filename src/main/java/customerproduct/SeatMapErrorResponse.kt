package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * Error body of the seat map call.
 */
data class SeatMapErrorResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
