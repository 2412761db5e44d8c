package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * Answer of the push permission API's accessToken call.
 */
data class AccessTokenResponse(
    @SerializedFieldName("accessToken")
    val accessToken: String?
)
