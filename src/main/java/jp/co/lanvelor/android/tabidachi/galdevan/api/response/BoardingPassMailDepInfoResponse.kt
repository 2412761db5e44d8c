package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Year, month, date and time stay separate Strings. Nothing here parses or combines them.
 */
data class BoardingPassMailDepInfoResponse(
    @c_2("depYear")
    val depYear: String,
    @c_2("depMonth")
    val depMonth: String,
    @c_2("depDate")
    val depDate: String,
    @c_2("depTime")
    val depTime: String,
    @c_2("depAirport")
    val depAirport: String
) : Serializable
