/*
 * Request body for fetching permission info: Gson writes the two private fields under the keys
 * accessToken and memberNumber.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName

data class SfdcFetchPermissionInfoRequest
constructor(
    @field:SerializedName("accessToken") private val accessToken: String,
    @field:SerializedName("memberNumber") private val memberNumber: String
)
