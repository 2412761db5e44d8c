package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * All three fields are non-null Strings, and data-class equality compares every one.
 */
data class SeatMapPassengerResponse(
    @field:SerializedFieldName("uci")
    val uci: String,
    @field:SerializedFieldName("firstName")
    val firstName: String,
    @field:SerializedFieldName("lastName")
    val lastName: String
) : Serializable
