package jp.co.lanvelor.android.tabidachi.baggagetracking

import com.google.gson.annotations.SerializedName

/**
 * Body of the access token API (POST accessToken). issuedAt is epoch milliseconds and expiresIn
 * seconds, both as text (BaggageTrackingLoader.computeExpiresAt reads them with toLong).
 */
data class AccessTokenResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("issuedAt") val issuedAt: String,
    @SerializedName("expiresIn") val expiresIn: String
)
