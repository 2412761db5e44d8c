/*
 * Decides whether a segment's connecting-gate data lags behind its parent reservation:
 * isLastUpdateOutdated takes the entry from findLatestSuccessfulUpdate and compares both times in
 * UTC.
 */
package app.booking

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateLastUpdateTime
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object ConnectingGateLastUpdate {

    @JvmStatic
    fun findLatestSuccessfulUpdate(segment: ReservationSegment): ConnectingGateLastUpdateTime? {
        // Takes the first entry in list order with successFlag set; null when the list is null or
        // none succeeded.
        return segment.connectingGateLastUpdateTimeList?.find { it.successFlag }
    }

    @JvmStatic
    fun isLastUpdateOutdated(segment: ReservationSegment): Boolean {
        val lastUpdate: ConnectingGateLastUpdateTime? = findLatestSuccessfulUpdate(segment)
        if (lastUpdate == null) {
            return true
        }
        val connectionGateTime = lastUpdate.lastUpdateTime.withZone(DateTimeZone.UTC)
        val reservationTime = DateTime.parse(segment.parentReservation.lastUpdatedTime)
            .withZone(DateTimeZone.UTC)
        // Equal times also count as outdated, as does a missing successful entry.
        return connectionGateTime == reservationTime || connectionGateTime.isBefore(reservationTime)
    }
}
