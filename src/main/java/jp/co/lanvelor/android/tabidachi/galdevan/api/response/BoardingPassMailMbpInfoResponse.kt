/*
 * Models the mbpInfo object of a boarding-pass mail response. Gson maps each JSON key named in
 * @SerializedName to its property and builds the nested fqts and fqtv objects in the same parse.
 * Because it is Serializable, an instance can be passed along whole.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization also walks fqts and fqtv, so both of their types must stay Serializable or
 * writing this object fails.
 */
data class BoardingPassMailMbpInfoResponse(
    @SerializedName("contentsKind")
    val contentsKind: String,
    @SerializedName("seatNo")
    val seatNo: String,
    @SerializedName("boardingPriority")
    val boardingPriority: String,
    @SerializedName("loungeName")
    val loungeName: String,
    @SerializedName("isVip")
    val isVip: Boolean,
    @SerializedName("securityNo")
    val securityNo: String,
    @SerializedName("isSelectee")
    val isSelectee: Boolean,
    @SerializedName("fqts")
    val fqts: BoardingPassMailFqtsResponse,
    @SerializedName("fqtv")
    val fqtv: BoardingPassMailFqtvResponse,
    @SerializedName("ticketNo")
    val ticketNo: String,
    @SerializedName("couponNo")
    val couponNo: String,
    @SerializedName("fastTrackIndicator")
    val fastTrackIndicator: String,
    @SerializedName("preCheckIndicator")
    val preCheckIndicator: String,
    @SerializedName("barcodeData")
    val barcodeData: String
) : Serializable
