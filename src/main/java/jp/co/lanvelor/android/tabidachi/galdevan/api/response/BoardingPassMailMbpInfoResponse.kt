package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * The annotation strings are the JSON keys, so properties may be renamed but those keys may not.
 * Java serialization walks every field, so the nested fqts and fqtv types must also be
 * Serializable.
 */
data class BoardingPassMailMbpInfoResponse(
    @SerializedFieldName("contentsKind")
    val contentsKind: String,
    @SerializedFieldName("seatNo")
    val seatNo: String,
    @SerializedFieldName("boardingPriority")
    val boardingPriority: String,
    @SerializedFieldName("loungeName")
    val loungeName: String,
    @SerializedFieldName("isVip")
    val isVip: Boolean,
    @SerializedFieldName("securityNo")
    val securityNo: String,
    @SerializedFieldName("isSelectee")
    val isSelectee: Boolean,
    @SerializedFieldName("fqts")
    val fqts: BoardingPassMailFqtsResponse,
    @SerializedFieldName("fqtv")
    val fqtv: BoardingPassMailFqtvResponse,
    @SerializedFieldName("ticketNo")
    val ticketNo: String,
    @SerializedFieldName("couponNo")
    val couponNo: String,
    @SerializedFieldName("fastTrackIndicator")
    val fastTrackIndicator: String,
    @SerializedFieldName("preCheckIndicator")
    val preCheckIndicator: String,
    @SerializedFieldName("barcodeData")
    val barcodeData: String
) : Serializable
