/*
 * Maps a segment view model onto calls to the view holder listener, deciding which time fields,
 * status display and day-change badge a segment shows. Each of the three methods first checks the
 * remarks flag shouldDisplayExclamationArea and, when it is set, takes a fixed branch whatever the
 * flight status is; otherwise it switches on flightStatus. The methods read only the view model
 * and hold no state, so they can be called in any order.
 */
package app.melvavel

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalSegmentActions
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalSegmentListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.Status

class ReservationSegmentPresenter(
    private val viewHolder: InternationalSegmentListener,
) : InternationalSegmentActions {

    /**
     * Example: DELAYED shows estimated times, TBD shows TBD times, and any other status, including
     * null, hides all time fields.
     */
    override fun applyFlightState(viewModel: InternationalReservationSegmentViewModel) {
        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea) {
            viewHolder.showDepartureTimes(viewModel)
        } else {
            when (viewModel.flightStatus) {
                Status.DELAYED -> viewHolder.showEstimatedTimes(viewModel)
                Status.TBD -> viewHolder.showTbdTimes(viewModel)
                else -> viewHolder.hideAllFields()
            }
        }
    }

    override fun applyFlightStatus(viewModel: InternationalReservationSegmentViewModel) {
        // A null status returns without calling the listener, unlike applyFlightState, which hides
        // the fields on null.
        viewModel.flightStatus ?: return
        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea) {
            viewHolder.showBoardingStatus()
        } else {
            when (viewModel.flightStatus) {
                Status.ON_TIME -> viewHolder.showCheckInStatus()
                Status.CONDITIONAL -> viewHolder.showScheduledStatus()
                Status.DELAYED -> viewHolder.showDepartedStatus()
                Status.CANCELLED -> viewHolder.showLabelStatus()
                Status.LEG_CHANGED -> viewHolder.showDelayedStatus()
                else -> viewHolder.resetStatus()
            }
        }
    }

    override fun applyDayChange(viewModel: InternationalReservationSegmentViewModel) {
        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea
            && viewModel.remarksInfoViewModel.isInternational
        ) {
            // The latest indicator is used only for international segments with remarks; a null
            // value hides the badge.
            viewModel.remarksInfoViewModel.latestDayChangeIndicator
                ?.let { changeIndicator ->
                    val days = changeIndicator
                    // The flag is true only for a positive count: 1 gives ("1", true), while 0
                    // gives ("0", false) and -1 gives ("-1", false).
                    viewHolder.showDayChange(days.toString(), days > 0)
                } ?: viewHolder.hideDayChange()
        } else {
            // A TBD flight hides the badge even when a day-change indicator is present.
            if (viewModel.flightStatus == Status.TBD) {
                viewHolder.hideDayChange()
            } else {
                viewModel.dayChangeIndicator
                    ?.let { changeIndicator ->
                        viewHolder.showDayChange(changeIndicator.toString(), changeIndicator > 0)
                    } ?: viewHolder.hideDayChange()
            }
        }
    }

}
