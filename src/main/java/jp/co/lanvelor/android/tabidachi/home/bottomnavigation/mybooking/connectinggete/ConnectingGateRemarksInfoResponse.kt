package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only remarks is non-null; the detail and gate-change values may be absent.
 */
data class ConnectingGateRemarksInfoResponse(
    @c_2("remarks")
    val remarks: String,
    @c_2("remarksDetail")
    val remarksDetail: String?,
    @c_2("boardingGateChange")
    val boardingGateChange: String?
)
