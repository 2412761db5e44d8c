/*
 * Reports Wi-Fi as available only when the type code is "1"; null gives false.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsFlightServicesResponse(
    val wiFiType: String? = null
) {
    val isWiFiServiceAvailable: Boolean
        get() = wiFiType == "1"
}
