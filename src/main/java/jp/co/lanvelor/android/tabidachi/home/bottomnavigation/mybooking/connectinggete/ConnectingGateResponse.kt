package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName as c_2

/**
 * A null or empty responseFlightInfoList makes the fetcher clear the requested gates.
 */
data class ConnectingGateResponse(
    @c_2("errorMessage")
    val errorMessage: String?,
    @c_2("responseFlightInfoList")
    val responseFlightInfoList: List<ConnectingGateResponseFlightInfo>?
)
