/*
 * Passenger data for a check-in: the same uci and name fields as BoardingPassRequestPassenger,
 * plus a passengerType string.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class CheckinRequestPassenger(
        @SerializedName("uci")
        val uci: String,
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("lastName")
        val lastName: String,
        @SerializedName("passengerType")
        val passengerType: String
)
