/*
 * Holds a passenger's uci and first and last names, read by Gson from the identically named JSON
 * keys.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatMapPassengerResponse(
    @field:SerializedName("uci")
    val uci: String,
    @field:SerializedName("firstName")
    val firstName: String,
    @field:SerializedName("lastName")
    val lastName: String
) : Serializable
