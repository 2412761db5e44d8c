/*
 * Turns SegmentCardViewModel flags into show or hide calls on the TopActionHandler it was given.
 * It also handles the individual-update tap by tracking analytics, recording the chosen segment
 * and asking the delegate to refresh. The delegate, the analytics tracker and the reservation
 * preferences all come from the coordinator at construction. updateAsteriskView and
 * updateAccessNavLink each always call one method of their show/hide pair, so a rebind fully
 * replaces the earlier state.
 */
package app.mybooking.segment

import android.content.Context

import analytics2.AnalyticsTracker

import app.melvavel.ReservationPreferences

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopActionHandler
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopCardListener
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class TopReservationPresenterImpl(
    private val viewHolder: TopActionHandler,
    globalClasses: ReservationBaseCoordinator
) :
    TopCardListener {

    private val delegate: ReservationBaseDelegate = globalClasses.reservationBaseDelegate
    private val analytics: AnalyticsTracker = globalClasses.analytics
    private val reservationTracker: ReservationPreferences = globalClasses.reservationListRepository

    /**
     * The analytics id depends on whether the parent reservation is domestic. onSegmentSelected
     * runs before onClickSingleUpdateButton, and the update is requested for the whole parent
     * reservation, not only this segment.
     */
    override fun onIndividualUpdateClick(segment: ReservationSegment, context: Context) {
        if (segment.parentReservation.isDomestic) {
            analytics.track(R.string.analytics_home_dom_individual_update)
        } else {
            analytics.track(R.string.analytics_home_int_individual_update)
        }

        reservationTracker.onSegmentSelected(segment)
        delegate.onClickSingleUpdateButton(segment.parentReservation)
    }

    override fun updateAsteriskView(viewModel: SegmentCardViewModel) {
        if (viewModel.shouldShowAsterisk) {
            viewHolder.showLastUpdatedAsterisk()
        } else {
            viewHolder.hideLastUpdatedAsterisk()
        }
    }

    override fun updateAccessNavLink(viewModel: SegmentCardViewModel) {
        if (viewModel.isDisplayAccessNavLink) {
            viewHolder.showAccessNavLink()
        } else {
            viewHolder.hideAccessNavLink()
        }
    }

    /**
     * Non-domestic segments hide the whole info area and never touch the gate link. For domestic
     * segments the link needs all three conditions; for example, HND with terminal "1", or another
     * airport with terminal "2", hides it.
     */
    override fun updateSecurityGateButtons(viewModel: SegmentCardViewModel) {
        if (viewModel.isDomestic) {
            viewHolder.showInfoArea()
            // The waiting time button is only offered for Haneda terminal 2
            if (viewModel.shouldDisplaySecurityGateWaitingTimeButton && viewModel.departureIATACode == "HND" && viewModel.departureTerminal == "2") {
                viewHolder.showSecurityGateLink()
            } else {
                viewHolder.hideSecurityGateLink()
            }
        } else {
            viewHolder.hideInfoArea()
        }
    }
}
