/*
 * A passenger's uci and first and last name, which Gson serializes under JSON keys that match the
 * property names.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class BoardingPassRequestPassenger(
        @SerializedName("uci")
        val uci: String,
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("lastName")
        val lastName: String
)
