/*
 * Turns one segment card's view model into the visibility and label of its check-in, boarding-pass
 * and seat controls on the TopStateView. bindViewModel is the entry point and runs the three
 * updates. Each update reads one pattern field from the view model and either hides its control or
 * shows it with a string resource for the label. Pattern values with no branch of their own leave
 * the view untouched, so the control keeps whatever state an earlier bind gave it.
 */
package app.mybooking.segment

import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticBoardingPassPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticCheckinPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticSeatPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopStateView
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class ReservationButtonPresenter(private val viewHolder:TopStateView) : ReservationButtonContract {

    override fun onSegmentDetails(segment: ReservationSegment) {

    }
    override fun onSegmentChanged(segment: ReservationSegment) {

    }

    override fun onSegmentSelected(segment: ReservationSegment) {

    }

    /**
     * Each update touches only its own control, so their order does not change the result. Nothing
     * here observes the view model, so this must be called again whenever its patterns change.
     */
    override fun bindViewModel(viewModel: SegmentCardViewModel) {
        updateCheckinButton(viewModel)
        updateBoardingPassButton(viewModel)
        updateSeatButton(viewModel)
    }

    @VisibleForTesting(otherwise = 2)
    fun updateBoardingPassButton(viewModel: SegmentCardViewModel) {
        // ISSUE and DISPLAY show the same button and differ only in its label; INACTIVE hides it.
        when(viewModel.boardingPassPattern){
            DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_INACTIVE-> {
                viewHolder.hideBoardingPassButton()
            }
            DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_ISSUE-> {
                viewHolder.showBoardingPassButton(R.string.top_boarding_pass_button_text_issue)
            }
            DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_DISPLAY-> {
                viewHolder.showBoardingPassButton(R.string.top_boarding_pass_bp_button_text_show)
            }
            else -> {}
        }
    }

    @VisibleForTesting(otherwise = 2)
    fun updateCheckinButton(viewModel: SegmentCardViewModel) {
        // Both inactive states hide the whole check-in area, not just the button. The active
        // completed state keeps the button visible but gives it the checked-in label instead of
        // the check-in one.
        when(viewModel.checkinPattern){
            DomesticCheckinPattern.DOMESTIC_CHECKIN_INACTIVE_COMPLETED,
            DomesticCheckinPattern.DOMESTIC_CHECKIN_INACTIVE-> {
                viewHolder.hideCheckinArea()
            }
            DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_START-> {
                viewHolder.showCheckinButton(R.string.top_checkin_button_text_checkin)
            }
            DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_COMPLETED-> {
                viewHolder.showCheckinButton(R.string.top_checkin_button_text_checkedin)
            }
            else -> {}
        }
    }

    @VisibleForTesting(otherwise = 2)
    fun updateSeatButton(viewModel: SegmentCardViewModel) {
        // An assigned seat gets the change label and an unassigned seat gets the assign label; any
        // other value falls through to Unit and leaves the button as it was.
        when(viewModel.seatPattern){
            DomesticSeatPattern.DOMESTIC_SEAT_INACTIVE-> viewHolder.hideSeatButton()
            DomesticSeatPattern.DOMESTIC_SEAT_ACTIVE_ASSIGNED-> {
                viewHolder.showSeatButton(R.string.top_seat_button_text_change)
            }
            DomesticSeatPattern.DOMESTIC_SEAT_ACTIVE_UN_ASSIGNED-> {
                viewHolder.showSeatButton(R.string.top_seat_button_text_assign)
            }
            else -> Unit
        }
    }
}
