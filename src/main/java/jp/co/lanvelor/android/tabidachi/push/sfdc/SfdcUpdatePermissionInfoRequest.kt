package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both permission levels are nullable, so either may be sent without a value.
 */
data class SfdcUpdatePermissionInfoRequest constructor (
    @field:c_2("accessToken") private val accessToken: String,
    @field:c_2("memberNumber") private val memberNumber: String,
    @field:c_2("permissionLv1") private val permissionLv1: Boolean?,
    @field:c_2("permissionLv2") private val permissionLv2: Boolean?
)
