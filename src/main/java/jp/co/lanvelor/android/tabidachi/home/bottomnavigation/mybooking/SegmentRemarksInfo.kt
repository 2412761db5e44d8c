package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails

/**
 * Creates the remarks info for a reservation segment.
 * @param details A ReservationSegmentDetails containing the segment info to use.
 */
class SegmentRemarksInfo(private val details: ReservationSegmentDetails) : RemarksStatusPolicy() {
    override fun createRemarksInfo(): RemarksInfoViewModel {
        // A segment with no remarks still gets a model, carrying only the international flag.
        val remarksInfo = details.remarksInfo
                ?: return RemarksInfoViewModel(isInternational = getRemarksFlag())
        val flightStatus = details.flightStatus
        // When the flight status is not displayable, the remark details become the badge instead
        // of the full remarks model.
        return if (isFlightStatusDisplayable(flightStatus)) remarksInfoFor(remarksInfo.details)
        else RemarksInfoViewModel(details = remarksInfo.details, isInternational = getRemarksFlag())
    }
}
