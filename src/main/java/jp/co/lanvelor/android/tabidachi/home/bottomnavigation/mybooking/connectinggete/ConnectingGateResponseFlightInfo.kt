/*
 * Gson-mapped result for one flight in a connecting gate answer. Every field is nullable, so
 * missing JSON keys parse to null.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.google.gson.annotations.SerializedName

/**
 * The fetcher pairs entries with requested flights only by flightNum, so a requested flight with
 * no entry of equal flightNum has its gate cleared.
 */
data class ConnectingGateResponseFlightInfo(
    @SerializedName("flightDate")
    val flightDate: String?,
    @SerializedName("carrierCode")
    val carrierCode: String?,
    @SerializedName("flightNum")
    val flightNum: String?,
    @SerializedName("depAirCode")
    val depAirCode: String?,
    @SerializedName("arrAirCode")
    val arrAirCode: String?,
    @SerializedName("depTerminal")
    val depTerminal: String?,
    @SerializedName("arrTerminal")
    val arrTerminal: String?,
    @SerializedName("depDate")
    val depDate: String?,
    @SerializedName("arrDate")
    val arrDate: String?,
    @SerializedName("depGate")
    val depGate: String?,
    @SerializedName("flightStatus")
    val flightStatus: String?,
    @SerializedName("skdDepDateTime")
    val skdDepDateTime: String?,
    @SerializedName("skdArrDateTime")
    val skdArrDateTime: String?,
    @SerializedName("remarksDetailList")
    val remarksDetailList: List<ConnectingGateRemarksInfoResponse>?
)
