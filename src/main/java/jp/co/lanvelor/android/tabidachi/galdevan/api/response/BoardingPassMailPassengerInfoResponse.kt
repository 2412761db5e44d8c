package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Holds one passenger's mbpInfo. Serializing this object also serializes that nested object, which
 * must stay Serializable too.
 */
data class BoardingPassMailPassengerInfoResponse(
    @SerializedFieldName("familyName")
    val familyName: String,
    @SerializedFieldName("firstName")
    val firstName: String,
    @SerializedFieldName("title")
    val title: String,
    @SerializedFieldName("pnrRecordLocator")
    val pnrRecordLocator: String,
    @SerializedFieldName("nationality")
    val nationality: String,
    @SerializedFieldName("mbpInfo")
    val mbpInfo: BoardingPassMailMbpInfoResponse
) : Serializable
