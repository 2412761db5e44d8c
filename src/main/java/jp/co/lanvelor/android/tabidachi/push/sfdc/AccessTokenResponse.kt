package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName

/**
 * Answer of the push permission API's accessToken call.
 */
data class AccessTokenResponse(
    @SerializedName("accessToken")
    val accessToken: String?
)
