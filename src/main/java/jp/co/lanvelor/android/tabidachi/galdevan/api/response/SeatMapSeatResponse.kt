package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Implements Serializable, so instances can be stored in an Intent or Bundle.
 */
data class SeatMapSeatResponse(
    @SerializedFieldName("compartmentClass")
    val compartmentClass: String,
    @SerializedFieldName("seatNumber")
    val seatNumber: String,
) : Serializable
