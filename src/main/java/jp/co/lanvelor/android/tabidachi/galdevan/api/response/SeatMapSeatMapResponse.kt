/*
 * Carries a seat map's layout and legend as plain strings, and this class does no further parsing
 * of them.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapSeatMapResponse(
    @field:SerializedName("layout")
    val layout: String,
    @field:SerializedName("legend")
    val legend: String
) : Serializable
