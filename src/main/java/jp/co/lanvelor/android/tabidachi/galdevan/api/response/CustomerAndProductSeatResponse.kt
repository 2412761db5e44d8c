/*
 * Holds the seat details of one flight, decoded by Gson from JSON.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerAndProductSeatResponse(
    @field:SerializedName("compartmentClass")
    val compartmentClass: String,
    @field:SerializedName("seatNumber")
    val seatNumber: String,
    @field:SerializedName("isAutoAssigned")
    val isAutoAssigned: Boolean?
) : Serializable
