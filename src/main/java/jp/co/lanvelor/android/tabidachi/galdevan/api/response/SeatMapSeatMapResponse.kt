package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * layout and legend stay raw strings, and this class never parses them.
 */
data class SeatMapSeatMapResponse(
    @field:SerializedFieldName("layout")
    val layout: String,
    @field:SerializedFieldName("legend")
    val legend: String
) : Serializable
