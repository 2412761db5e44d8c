package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * ffp is a list, so several memberships can go in one request.
 */
data class FfpRequest(
        @SerializedFieldName("passenger")
        val passenger: PassengerName,
        @SerializedFieldName("flight")
        val flight: List<FlightSegmentInfo>,
        @SerializedFieldName("ffp")
        val ffp: List<FfpMembership>
)
