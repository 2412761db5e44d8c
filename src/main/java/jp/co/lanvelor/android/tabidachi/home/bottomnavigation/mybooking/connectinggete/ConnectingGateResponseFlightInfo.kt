package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so any of them may be missing. flightNum is matched against the
 * fetcher's pending ids, which have no "ANA" prefix.
 */
data class ConnectingGateResponseFlightInfo(
    @c_2("flightDate")
    val flightDate: String?,
    @c_2("carrierCode")
    val carrierCode: String?,
    @c_2("flightNum")
    val flightNum: String?,
    @c_2("depAirCode")
    val depAirCode: String?,
    @c_2("arrAirCode")
    val arrAirCode: String?,
    @c_2("depTerminal")
    val depTerminal: String?,
    @c_2("arrTerminal")
    val arrTerminal: String?,
    @c_2("depDate")
    val depDate: String?,
    @c_2("arrDate")
    val arrDate: String?,
    @c_2("depGate")
    val depGate: String?,
    @c_2("flightStatus")
    val flightStatus: String?,
    @c_2("skdDepDateTime")
    val skdDepDateTime: String?,
    @c_2("skdArrDateTime")
    val skdArrDateTime: String?,
    @c_2("remarksDetailList")
    val remarksDetailList: List<ConnectingGateRemarksInfoResponse>?
)
