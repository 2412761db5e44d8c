/*
 * Gson-mapped remark entry in a flight answer, with required remark text and two optional details.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName

data class ConnectingGateRemarksInfoResponse(
    @SerializedName("remarks")
    val remarks: String,
    @SerializedName("remarksDetail")
    val remarksDetail: String?,
    @SerializedName("boardingGateChange")
    val boardingGateChange: String?
)
