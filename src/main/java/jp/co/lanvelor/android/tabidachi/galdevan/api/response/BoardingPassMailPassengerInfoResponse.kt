/*
 * Gson fills the passenger strings from the keys named in @SerializedName and builds mbpInfo from
 * its nested JSON object.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializing this object also writes mbpInfo and everything nested inside it.
 */
data class BoardingPassMailPassengerInfoResponse(
    @SerializedName("familyName")
    val familyName: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("pnrRecordLocator")
    val pnrRecordLocator: String,
    @SerializedName("nationality")
    val nationality: String,
    @SerializedName("mbpInfo")
    val mbpInfo: BoardingPassMailMbpInfoResponse
) : Serializable
