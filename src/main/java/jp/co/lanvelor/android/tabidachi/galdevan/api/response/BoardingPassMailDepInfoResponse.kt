/*
 * Holds the departure fields depYear, depMonth, depDate, depTime and depAirport as plain strings,
 * not parsed into numbers or dates.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills fields reflectively, so an absent JSON key can leave null despite the non-null types.
 */
data class BoardingPassMailDepInfoResponse(
    @SerializedName("depYear")
    val depYear: String,
    @SerializedName("depMonth")
    val depMonth: String,
    @SerializedName("depDate")
    val depDate: String,
    @SerializedName("depTime")
    val depTime: String,
    @SerializedName("depAirport")
    val depAirport: String
) : Serializable
