package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * isBaggageHolder is the only nullable field, so null is a third state callers must handle apart
 * from false.
 */
data class CustomerAndProductPassengerResponse(
    @field:c_2("uci")
    val uci: String,
    @field:c_2("firstName")
    val firstName: String,
    @field:c_2("lastName")
    val lastName: String,
    @field:c_2("title")
    val title: String,
    @field:c_2("passengerType")
    val passengerType: String,
    @field:c_2("isBaggageHolder")
    val isBaggageHolder: Boolean?
) : Serializable
