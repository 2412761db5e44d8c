/*
 * Request body for the upsert call. Both permission flags are nullable Booleans, so the caller may
 * pass null for either one while still sending the token and member number.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName

data class SfdcUpdatePermissionInfoRequest constructor (
    @field:SerializedName("accessToken") private val accessToken: String,
    @field:SerializedName("memberNumber") private val memberNumber: String,
    @field:SerializedName("permissionLv1") private val permissionLv1: Boolean?,
    @field:SerializedName("permissionLv2") private val permissionLv2: Boolean?
)
