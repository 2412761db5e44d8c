package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * permissionInfoList may be null, so callers must handle its absence. resultCode is private and
 * shows only in toString.
 */
data class PermissionInfoResponse(
    @SerializedFieldName("resultCode") private var resultCode: String,
    @SerializedFieldName("permissionInfoList") val permissionInfoList: List<PermissionInfoListResponse>?
) {
    override fun toString(): String {
        return "PermissionInfoResponse(resultCode=$resultCode, permissionInfoList=$permissionInfoList)"
    }
}
