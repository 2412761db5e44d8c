/*
 * Holds the search parameters for a baggage trace, as a Serializable data class, and turns them
 * into a request once an access token is available.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import java.io.Serializable

/**
 * 手荷物紛失追跡APIリクエストボディを作成する。
 */

data class BaggageTrackingSearchBaggageRequestConfiguration(
    val bagTagNumber: String,
    val departureDate: String,
    val flightNumber: String,
    val callingAirline: String) : Serializable {
    // パラメータをすべて設定してリクエストを作成
    fun createRequestBody(accessToken : String) : BaggageTrackingSearchBaggageRequest {
        // Arguments are positional, so their order must match the
        // BaggageTrackingSearchBaggageRequest constructor, with the token last.
        return BaggageTrackingSearchBaggageRequest(
            bagTagNumber,
            departureDate,
            flightNumber,
            callingAirline,
            accessToken)
    }

}
