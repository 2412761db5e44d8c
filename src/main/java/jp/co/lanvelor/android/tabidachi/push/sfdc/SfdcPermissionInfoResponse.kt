package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SF MC API のリクエストで Retrieve API を叩いた時に返す内容
 */
data class SfdcPermissionInfoResponse(
    @SerializedName("permissionLv1") val permissionLv1: Boolean?,
    @SerializedName("permissionLv2") val permissionLv2: Boolean?
) : Serializable
