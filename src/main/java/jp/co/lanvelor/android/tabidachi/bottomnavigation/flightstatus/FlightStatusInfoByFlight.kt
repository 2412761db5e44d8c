package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * 便名指定レスポンスのmodel像です。
 */
data class FlightStatusInfoByFlight(
        val fltNo: String?,
        val airplaneLink: String?,
        val depAirportCode: String?,
        val arrAirportCode: String?,
        val depAirport: String?,
        val arrAirport: String?,
        val skdDepMonth: String?,
        val skdDepDay: String?,
        val skdDepTime: String?,
        val skdArrMonth: String?,
        val skdArrDay: String?,
        val skdArrTime: String?,
        val actDepMonth: String?,
        val actDepDay: String?,
        val actDepTime: String?,
        val actArrMonth: String?,
        val actArrDay: String?,
        val actArrTime: String?,
        val depCondition: String?,
        val arrCondition: String?,
        val bordingGate: String?,
        val bordingGateChange: String?,
        val arrTerminal: String?,
        val arrTerminalChange: String?,
        val remarks: String?,
        val detailRemarks: String?,
        val airmark: String?
)
