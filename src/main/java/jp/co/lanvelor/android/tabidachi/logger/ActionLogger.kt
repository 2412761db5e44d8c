package jp.co.lanvelor.android.tabidachi.logger

import app.logger.ReservationLogger

/** Logs a screen action through the reservation logger's event upload. */
class ActionLogger(private val reservationLogger: ReservationLogger) {

    /** Sent each time the My Booking tab is shown as the current tab. */
    fun logAction() = reservationLogger.logEvent("MY_BOOKING_DISPLAYED", "")
}
