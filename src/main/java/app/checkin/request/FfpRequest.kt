/*
 * A passenger name together with flight segments and ffp memberships; Gson serializes both lists
 * as JSON arrays.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName

data class FfpRequest(
        @SerializedName("passenger")
        val passenger: PassengerName,
        @SerializedName("flight")
        val flight: List<FlightSegmentInfo>,
        @SerializedName("ffp")
        val ffp: List<FfpMembership>
)
