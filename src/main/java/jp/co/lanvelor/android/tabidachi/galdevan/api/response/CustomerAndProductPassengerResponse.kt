/*
 * Holds one passenger record decoded by Gson from JSON, each field tied to its key by the
 * annotation.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerAndProductPassengerResponse(
    @field:SerializedName("uci")
    val uci: String,
    @field:SerializedName("firstName")
    val firstName: String,
    @field:SerializedName("lastName")
    val lastName: String,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("passengerType")
    val passengerType: String,
    @field:SerializedName("isBaggageHolder")
    val isBaggageHolder: Boolean?
) : Serializable
