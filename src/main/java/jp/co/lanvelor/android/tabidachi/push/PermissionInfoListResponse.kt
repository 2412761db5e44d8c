/*
 * Gson-mapped, serializable pair of nullable strings read from the JSON keys permissionCode and
 * permission.
 */
package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PermissionInfoListResponse(
    @SerializedName("permissionCode")
    val permissionCode: String?,
    @SerializedName("permission")
    val permission: String?,
) : Serializable
