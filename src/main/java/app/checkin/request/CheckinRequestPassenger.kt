package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Same name fields as BoardingPassRequestPassenger plus passengerType, and none may be null.
 */
data class CheckinRequestPassenger(
        @SerializedFieldName("uci")
        val uci: String,
        @SerializedFieldName("firstName")
        val firstName: String,
        @SerializedFieldName("lastName")
        val lastName: String,
        @SerializedFieldName("passengerType")
        val passengerType: String
)
