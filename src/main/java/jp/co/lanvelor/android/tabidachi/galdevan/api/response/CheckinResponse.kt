/*
 * Pairs the checked-in passenger with a list of flight entries, read from the "passenger" and
 * "flight" JSON keys.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinResponse(
    @SerializedName("passenger")
    val passenger: CheckinPassengerResponse,
    @SerializedName("flight")
    val flight: List<CheckinFlightResponse>
) : Serializable
