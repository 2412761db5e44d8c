/*
 * Binds one reservation segment card's view state from its view model and handles the card's open
 * action. Each bind method reads one field of the view model and shows or hides one part of the
 * row view. openSegment logs an analytics event, records the selected segment in
 * ReservationPreferences, and then asks the shared delegate to update that segment's parent
 * reservation.
 */
package app.melvavel

import android.content.Context
import app.mybooking.segment.SegmentCardViewModel
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import analytics2.AnalyticsTracker

class ReservationCardPresenter(
    private val viewHolder: ReservationRowVisibility,
    globalClasses: ReservationBaseCoordinator
) : SegmentViewActions {

    private val reservationDelegate: ReservationBaseDelegate = globalClasses.reservationBaseDelegate
    private val preferences : ReservationPreferences = globalClasses.reservationListRepository
    private val analyticsTracker: AnalyticsTracker = globalClasses.analytics

    /**
     * The analytics event is chosen by the parent reservation's domestic flag. The selection is
     * recorded before the update request starts, so the pending count and stored flight values are
     * already set when the delegate is called.
     */
    override fun openSegment(segment: ReservationSegment, context: Context) {
        analyticsTracker.trackEvent(
            if (segment.parentReservation.isDomestic)
                R.string.analytics_my_trips_dom_individual_update
            else
                R.string.analytics_my_trips_int_individual_update
        )

        preferences.onSegmentSelected(segment)

        reservationDelegate.onClickSingleUpdateButton(segment.parentReservation)
    }

    override fun bindReservationState(viewModel: SegmentCardViewModel) {
        if (viewModel.shouldShowAsterisk) {
            viewHolder.showLastUpdatedAsterisk()
        } else {
            viewHolder.hideLastUpdatedAsterisk()
        }
    }

    override fun bindCardMenuState(viewModel: SegmentCardViewModel) {
        // The three display types all show the same menu. Any other value falls to the else branch
        // and leaves the menu's current visibility unchanged.
        when (viewModel.cardMenuType) {
            ReservationCardMenuTypeEnum.NOT_DISPLAY_CARD_MENU -> viewHolder.hideCardMenu()
            ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_CALENDAR_BUTTON,
            ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_CALENDAR_AND_DELETE_BUTTON,
            ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_DELETE_BUTTON -> viewHolder.showCardMenu()
            else -> Unit
        }
    }

    override fun bindUpdateArea(viewModel: SegmentCardViewModel) {
        if (viewModel.segmentCardStatus.shouldShowPastFlight) {
            viewHolder.showPastFlightText()
        } else {
            viewHolder.hidePastFlightText()
        }
    }
}
