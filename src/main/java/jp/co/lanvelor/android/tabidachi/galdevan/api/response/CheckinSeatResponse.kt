/*
 * Holds the cabin class and seat number of one check-in seat, each read by Gson from the JSON key
 * of the same name.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinSeatResponse(
    // クラス
    @SerializedName("compartmentClass")
    val compartmentClass: String,
    // 座席番号
    @SerializedName("seatNumber")
    val seatNumber: String
) : Serializable
