/*
 * Builds the remarks view model for one reservation segment, extending RemarksTimeInfo with the
 * segment's remarks and flight status.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import org.joda.time.DateTime

class SegmentRemarksInfo2(
    depTime: DateTime,
    arrTime: DateTime,
    dayChangeIndicator: Int?,
    timeFormat: String,
    private val reservationSegmentDetails: ReservationSegmentDetails
) : RemarksTimeInfo(depTime, arrTime, dayChangeIndicator, timeFormat) {

    /**
     * There are four outcomes. With no remarks, only isInternational is set. If the flight status
     * is not displayable, the details are added. When both latest times exist, the base
     * buildViewModel is used; otherwise the result falls back to details only.
     */
    override fun createRemarksInfo(): RemarksInfoViewModel {
        val remarksInfo = reservationSegmentDetails.remarksInfo
        if (remarksInfo == null) {
            return RemarksInfoViewModel(
                isInternational = isIncludeDetails
            )
        }

        val flightStatus = reservationSegmentDetails.flightStatus
        if (super.isFlightStatusDisplayable(flightStatus).not()) {
            return RemarksInfoViewModel(
                details = remarksInfo.details,
                isInternational = isIncludeDetails
            )
        }

        // Both latest times are required. If only one is present, the timed model is not built.
        return if (remarksInfo.latestDeparture != null && remarksInfo.latestArrival != null) {
            super.buildViewModel(
                remarksInfo.latestDeparture,
                remarksInfo.latestArrival,
                remarksInfo.latestDayChangeIndicator,
                remarksInfo.details
            )
        } else {
            RemarksInfoViewModel(
                details = remarksInfo.details,
                isInternational = isIncludeDetails
            )
        }
    }

}
