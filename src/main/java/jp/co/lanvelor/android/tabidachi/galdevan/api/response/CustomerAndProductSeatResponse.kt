package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * isAutoAssigned is nullable, so branch on null separately from false.
 */
data class CustomerAndProductSeatResponse(
    @field:c_2("compartmentClass")
    val compartmentClass: String,
    @field:c_2("seatNumber")
    val seatNumber: String,
    @field:c_2("isAutoAssigned")
    val isAutoAssigned: Boolean?
) : Serializable
