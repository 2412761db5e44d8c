package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * One permission code with its value. The annotations give the JSON keys.
 */
data class PermissionInfoListRequest(
    @SerializedFieldName("permissionCode") private val permissionCode: String,
    @SerializedFieldName("permission") private val permission: String
) {
    override fun toString(): String {
        return "PermissionInfoListRequest(permissionCode=$permissionCode, permission=$permission)"
    }
}
