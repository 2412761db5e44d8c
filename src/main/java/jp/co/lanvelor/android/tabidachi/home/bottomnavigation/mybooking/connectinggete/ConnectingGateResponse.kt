/*
 * Gson-mapped answer; a null or empty flight list makes the fetcher clear every requested gate.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName

data class ConnectingGateResponse(
    @SerializedName("errorMessage")
    val errorMessage: String?,
    @SerializedName("responseFlightInfoList")
    val responseFlightInfoList: List<ConnectingGateResponseFlightInfo>?
)
