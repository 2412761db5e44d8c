/*
 * Holds one list row's data as a Serializable value. shouldShowAlert and alertStatus default to
 * false and OTHER, but ncfMarkFlag comes after them with no default, so it must be passed by name
 * whenever those defaults are used.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import java.io.Serializable

class SummaryViewModel(val flightNumber: String,
                       val departureTime: String,
                       val arrivalTime: String,
                       val fleetType: String,
                       val shouldShowAlert: Boolean = false,
                       val alertStatus: AlertStatus = AlertStatus.OTHER,
                       val ncfMarkFlag: String?) : Serializable {
    companion object {
        enum class AlertStatus {DELAY, CANCELED, GATE_CHANGE, OTHER}
    }
}
