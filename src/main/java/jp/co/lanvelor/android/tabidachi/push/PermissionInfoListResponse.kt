package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Both fields are nullable, so callers must handle a missing code or permission.
 */
data class PermissionInfoListResponse(
    @SerializedFieldName("permissionCode")
    val permissionCode: String?,
    @SerializedFieldName("permission")
    val permission: String?,
) : Serializable
