/*
 * One passenger plus a list of flights, which Gson serializes as a JSON array.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class CheckinRequest(
        @SerializedName("passenger")
        val passenger: CheckinRequestPassenger,
        @SerializedName("flight")
        val flight: List<CheckinRequestFlight>
)
