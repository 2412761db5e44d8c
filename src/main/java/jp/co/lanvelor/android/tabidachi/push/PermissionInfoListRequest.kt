/*
 * Holds a permission code and its permission value, which Gson writes under the keys given by
 * SerializedName.
 */
package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName

data class PermissionInfoListRequest(
    @SerializedName("permissionCode") private val permissionCode: String,
    @SerializedName("permission") private val permission: String
) {
    override fun toString(): String {
        return "PermissionInfoListRequest(permissionCode=$permissionCode, permission=$permission)"
    }
}
