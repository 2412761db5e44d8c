package app.logger

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * One analytics event; key names the event and value carries its data, each sent under its
 * annotated name.
 */
data class LogRequest(
    @SerializedFieldName("os") val os: String,
    @SerializedFieldName("osVersion") val osVersion: String,
    @SerializedFieldName("userIdentifier") val userIdentifier: String,
    @SerializedFieldName("version") val version: String,
    @SerializedFieldName("amcNo") val amcNo: String,
    @SerializedFieldName("amcAccountStatus") val amcAccountStatus: String,
    @SerializedFieldName("key") val key: String,
    @SerializedFieldName("value") val value: String)
