package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Nested passenger type must stay Serializable, since Java serialization writes the whole graph.
 */
data class CheckinResponse(
    @SerializedFieldName("passenger")
    val passenger: CheckinPassengerResponse,
    @SerializedFieldName("flight")
    val flight: List<CheckinFlightResponse>
) : Serializable
