package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Seat details; annotation keys bind JSON fields, so keep them unchanged when renaming properties.
 */
data class CheckinSeatResponse(
    // クラス
    @SerializedFieldName("compartmentClass")
    val compartmentClass: String,
    // 座席番号
    @SerializedFieldName("seatNumber")
    val seatNumber: String
) : Serializable
