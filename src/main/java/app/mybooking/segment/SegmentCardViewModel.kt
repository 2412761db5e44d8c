/*
 * Describes the read-only data a segment card is rendered from: nullable check-in, boarding-pass
 * and seat patterns, display flags, and departure details. TopReservationPresenterImpl branches on
 * the flags. DomesticTopReservationViewHolder attaches a click listener only for the patterns that
 * are non-null.
 */
package app.mybooking.segment

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticBoardingPassPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticCheckinPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticSeatPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.SegmentCardStatus
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo
import jp.co.lanvelor.android.tabidachi.reservations.Status

interface SegmentCardViewModel {
    val cardMenuType: ReservationCardMenuTypeEnum

    val boardingPassPattern: DomesticBoardingPassPattern?

    val checkinPattern: DomesticCheckinPattern?

    val boardingPatternInfo: BoardingPatternInfo

    val flightStatus: Status

    val seatPattern: DomesticSeatPattern?

    val isSeatAssigned: Boolean

    val lastUpdatedTime: String

    /**
     * TopReservationPresenterImpl shows the last-updated asterisk when this is true and hides it
     * otherwise.
     */
    val shouldShowAsterisk: Boolean

    val isHLSegmentStatus: Boolean

    val isDisplayAccessNavLink: Boolean

    val departureIATACode: String

    val shouldDisplaySelfReacc: Boolean

    /**
     * This flag alone is not enough: the waiting-time link also needs isDomestic,
     * departureIATACode equal to "HND" and departureTerminal equal to "2".
     */
    val shouldDisplaySecurityGateWaitingTimeButton: Boolean

    /**
     * This is compared as an exact string, so "2" matches but "T2" or " 2" does not.
     */
    val departureTerminal: String
    val departureGate: String
    val securityGate: String

    val isDomestic: Boolean

    val segmentCardStatus: SegmentCardStatus

    val seat: String
}
