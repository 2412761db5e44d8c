package customerproduct

import com.google.gson.annotations.SerializedName

/**
 * State of an address of stay: code and name.
 */
data class State(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
