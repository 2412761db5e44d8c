package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * One passenger per request, while flight carries every segment under the singular key "flight".
 */
data class CheckinRequest(
        @SerializedFieldName("passenger")
        val passenger: CheckinRequestPassenger,
        @SerializedFieldName("flight")
        val flight: List<CheckinRequestFlight>
)
