package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName as c_2

/**
 * Body for retrievePermission, carrying the member's access token and number.
 */
data class SfdcFetchPermissionInfoRequest
constructor(
    @field:c_2("accessToken") private val accessToken: String,
    @field:c_2("memberNumber") private val memberNumber: String
)
