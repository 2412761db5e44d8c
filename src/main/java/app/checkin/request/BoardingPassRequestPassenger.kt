package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Wire keys come from the annotations, so renaming a property leaves the serialized payload
 * unchanged.
 */
data class BoardingPassRequestPassenger(
        @SerializedFieldName("uci")
        val uci: String,
        @SerializedFieldName("firstName")
        val firstName: String,
        @SerializedFieldName("lastName")
        val lastName: String
)
