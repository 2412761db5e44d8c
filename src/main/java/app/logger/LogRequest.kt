/*
 * Body of one analytics entry: device, app and member fields plus a single key-value event,
 * serialized by Gson under the annotated names.
 */
package app.logger

import com.google.gson.annotations.SerializedName

data class LogRequest(
    @SerializedName("os") val os: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("userIdentifier") val userIdentifier: String,
    @SerializedName("version") val version: String,
    @SerializedName("amcNo") val amcNo: String,
    @SerializedName("amcAccountStatus") val amcAccountStatus: String,
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String)
