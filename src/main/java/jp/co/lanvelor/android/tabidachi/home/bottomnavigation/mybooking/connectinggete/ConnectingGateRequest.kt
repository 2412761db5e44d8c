package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName

/**
 * Body of autoRefresh/flightInfoList: the flights whose connecting gate is asked for. The answer
 * lists them again under responseFlightInfoList.
 */
data class ConnectingGateRequest(
    @SerializedName("requestFlightInfoList")
    val flightInfoList: List<ConnectingGateRequestFlightInfo>
)
