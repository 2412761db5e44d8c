/*
 * Immutable row data for the result list, marked Serializable. Defaults give OTHER with no alert,
 * so the row shows neither icon.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import java.io.Serializable

class SummaryViewModel(
    val flightNumber: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalDate: String,
    val arrivalTime: String,
    val shouldShowAlert: Boolean = false,
    val alertStatus: AlertStatus = AlertStatus.OTHER
) : Serializable {
    companion object {
        enum class AlertStatus {
            DELAY,
            CANCELED,
            OTHER
        }
    }
}
