/*
 * Decides which action buttons a segment card shows and which analytics event each tap logs.
 * bindViewModel picks one of three layouts from the view model: no buttons, only the galde van
 * button, or per-button states from the check-in, boarding-pass and seat patterns. Each update
 * method turns its pattern string into an enum through that enum's converter, then hides the
 * button, shows it with a label, or leaves it as it was. At tap time the track methods repeat the
 * same pattern lookups on the segment's own details and group their events much as the labels are
 * grouped.
 */
package app.mybooking.segment

import androidx.annotation.VisibleForTesting
import app.galdevan.validation.DateInputHelper
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopSegmentListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopStateView
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status

class SegmentActionPresenter(
    private val viewHolder: TopStateView
    , private val globalClasses: ReservationBaseCoordinator
): TopSegmentListener {

    /**
     * Example: a cancelled segment with no boarding info hides every button. When
     * hasReservationDetails accepts the info, the status is not checked and only the galde van
     * button shows. When the info is null and the segment is active, each update method returns at
     * its null check, so only the galde van button changes.
     */
    override fun bindViewModel(viewModel: SegmentCardViewModel) {
        val boardingPatternInfo = viewModel.boardingPatternInfo
        // The null test runs first, so hasReservationDetails is only ever called with non-null
        // info.
        if (boardingPatternInfo == null || !DateInputHelper.hasReservationDetails(boardingPatternInfo)) {
            if (viewModel.flightStatus == Status.CANCELLED ||
                viewModel.shouldDisplaySelfReacc || viewModel.isHLSegmentStatus) {
                viewHolder.hideAllButtons()
                viewHolder.hideGaldeVanButton()
            } else {
                updateCheckinButton(viewModel)
                updateBoardingPassButton(viewModel)
                updateSeatButton(viewModel)
                viewHolder.hideGaldeVanButton()
            }
        }
        else {
            viewHolder.hideAllButtons()
            viewHolder.showGaldeVanButton()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updateBoardingPassButton(viewModel: SegmentCardViewModel) {
        val boardingPatternInfo = viewModel.boardingPatternInfo
        // Null info leaves the boarding-pass button as it was, and bindViewModel's first branch
        // can reach here with null.
        boardingPatternInfo ?: return
        // Any enum value not listed falls to else and leaves the button's current state unchanged.
        when (BoardingPassPattern.toBoardingPassPatternEnum(boardingPatternInfo.boardingPass)) {
            BoardingPassPattern.BOARDINGPASS_INACTIVE_AIRPORT,
            BoardingPassPattern.BOARDINGPASS_INACTIVE -> viewHolder.hideBoardingPassButton()
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_ASW -> viewHolder.showBoardingPassButton(R.string.top_boarding_pass_button_text_issue)
            BoardingPassPattern.BOARDINGPASS_ACTIVE_COMPLETED_ASW,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75 -> viewHolder.showBoardingPassButton(R.string.top_boarding_pass_bp_button_text_show)
            BoardingPassPattern.BOARDINGPASS_ACTIVE_HYPHEN_ASW -> viewHolder.showBoardingPassButton(R.string.top_boarding_pass_button_text)
            else -> {}
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updateCheckinButton(viewModel: SegmentCardViewModel) {
        val boardingPatternInfo = viewModel.boardingPatternInfo
        boardingPatternInfo ?: return
        when (CheckinPattern.toCheckinPatternEnum(boardingPatternInfo.checkin)) {
            CheckinPattern.CHECKIN_INACTIVE_AIRPORT,
            CheckinPattern.CHECKIN_INACTIVE -> viewHolder.hideCheckinArea()
            CheckinPattern.CHECKIN_ACTIVE_START_ASW,
            CheckinPattern.CHECKIN_ACTIVE_START_NATIVE -> viewHolder.showCheckinButton(R.string.top_checkin_button_text_checkin)
            CheckinPattern.CHECKIN_ACTIVE_COMPLETED_NATIVE,
            CheckinPattern.CHECKIN_ACTIVE_COMPLETED_ASW -> viewHolder.showCheckinButton(R.string.top_checkin_button_text_checkedin)
            CheckinPattern.CHECKIN_ACTIVE_HYPHEN_ASW -> viewHolder.showCheckinButton(R.string.top_checkin_button_text)
            else -> {}
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updateSeatButton(viewModel: SegmentCardViewModel) {
        val boardingPatternInfo = viewModel.boardingPatternInfo
        boardingPatternInfo ?: return

        // Only the three active seat patterns use this label. For example, isSeatAssigned true
        // with SEAT_ACTIVE_DCS_NATIVE shows the change text, while SEAT_ACTIVE_HYPHEN_ASW always
        // uses its own text.
        val resourceId = when (viewModel.isSeatAssigned) {
            true -> R.string.top_seat_button_text_change
            false -> R.string.top_seat_button_text_assign
        }

        when (SeatPattern.toSeatPatternEnum(boardingPatternInfo.seat)) {
            SeatPattern.SEAT_INACTIVE_CACHE,
            SeatPattern.SEAT_INACTIVE_DCS -> viewHolder.hideSeatButton()
            SeatPattern.SEAT_ACTIVE_DCS_NATIVE,
            SeatPattern.SEAT_ACTIVE_DCS_ASW,
            SeatPattern.SEAT_ACTIVE_RES_ASW -> viewHolder.showSeatButton(resourceId)
            SeatPattern.SEAT_ACTIVE_HYPHEN_ASW -> viewHolder.showSeatButton(R.string.top_seat_button_text)
            else -> {}
        }
    }

    override fun trackCheckinClick(segment: ReservationSegment) {

        val trackingPositive = globalClasses.analytics
        // The !! throws if the segment has no boarding info, whereas trackSeatClick logs nothing
        // in that case.
        val boardingPatternInfo = segment.details.boardingPatternInfo!!

        when (CheckinPattern.toCheckinPatternEnum(boardingPatternInfo.checkin)) {
            CheckinPattern.CHECKIN_ACTIVE_COMPLETED_NATIVE,
            CheckinPattern.CHECKIN_ACTIVE_COMPLETED_ASW -> trackingPositive.track(R.string.analytics_home_int_checkin_cancel)
            CheckinPattern.CHECKIN_ACTIVE_HYPHEN_ASW -> trackingPositive.track(R.string.analytics_home_int_checkin)
            CheckinPattern.CHECKIN_ACTIVE_START_ASW,
            CheckinPattern.CHECKIN_ACTIVE_START_NATIVE -> trackingPositive.track(R.string.analytics_home_int_checkin_start)
            else -> {}
        }
    }

    override fun trackSeatClick(segment: ReservationSegment) {
        val trackingPositive = globalClasses.analytics
        val boardingPatternInfo = segment.details.boardingPatternInfo
        boardingPatternInfo?.run {

            when (SeatPattern.toSeatPatternEnum(this.seat)) {
                SeatPattern.SEAT_ACTIVE_HYPHEN_ASW -> {
                    trackingPositive.track(R.string.analytics_home_int_seat)
                }
                else -> {
                    // Change versus select depends here on whether the details hold a seat, not on
                    // the view model's isSeatAssigned used for the label. Inactive seat patterns
                    // also reach this branch and log one of these two events.
                    if (segment.details.maybeSeat().isPresent) {
                        trackingPositive.track(R.string.analytics_home_int_seat_change)
                    } else {
                        trackingPositive.track(R.string.analytics_home_int_seat_select)
                    }
                }
            }
        }
    }

    override fun trackBoardingPassClick(segment: ReservationSegment) {

        val trackingPositive = globalClasses.analytics
        val boardingPatternInfo = segment.details.boardingPatternInfo!!

        when (BoardingPassPattern.toBoardingPassPatternEnum(boardingPatternInfo.boardingPass)) {
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_ISSUE_ASW -> trackingPositive.track(R.string.analytics_home_int_bp_issue)
            // ASW completion logs a different event from the two native display patterns, though
            // all three share one button label.
            BoardingPassPattern.BOARDINGPASS_ACTIVE_COMPLETED_ASW -> trackingPositive.track(R.string.analytics_home_int_bp_show_asww)
            BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE,
            BoardingPassPattern.BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75 -> trackingPositive.track(R.string.analytics_home_int_bp_show)
            BoardingPassPattern.BOARDINGPASS_ACTIVE_HYPHEN_ASW -> trackingPositive.track(R.string.analytics_home_int_bp)
            else -> {}
        }
    }
}
