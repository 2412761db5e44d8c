/*
 * Gson target for a permission info reply: a result code and a list of entries that stays null
 * when the JSON omits it.
 */
package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName

data class PermissionInfoResponse(
    @SerializedName("resultCode") private var resultCode: String,
    @SerializedName("permissionInfoList") val permissionInfoList: List<PermissionInfoListResponse>?
) {
    override fun toString(): String {
        return "PermissionInfoResponse(resultCode=$resultCode, permissionInfoList=$permissionInfoList)"
    }
}
