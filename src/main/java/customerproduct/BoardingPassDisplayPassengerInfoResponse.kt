/*
 * Holds a passenger's first and last name plus a nullable title for the boarding pass display.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

data class BoardingPassDisplayPassengerInfoResponse(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("title")
    val title: String?
)
