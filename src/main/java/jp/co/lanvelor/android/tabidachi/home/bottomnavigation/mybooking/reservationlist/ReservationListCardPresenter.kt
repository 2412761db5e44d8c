/*
 * Decides how a domestic reservation card looks and where a tap on it leads, and passes every
 * visual result back as calls on a ReservationListMessages, which is the card's view holder. Each
 * decision is read fresh from the view model's action pattern, loading status or transit display
 * type, so the presenter keeps no per-card state. Its only state is the coordinator it was given
 * and the web view starter taken from that coordinator at construction. Card taps either open the
 * reservation detail web view or go to the boarding timeline listener.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import app.melvavel.DomesticCardClickListener
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationListMessages
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter

internal class ReservationListCardPresenter(
    private val viewHolder: ReservationListMessages,
    private val globalClasses: ReservationBaseCoordinator
) : DomesticSegmentListener {

    private val webViewStarter: DomesticSeamlessWebViewStarter =
        globalClasses.domesticSeamlessWebViewStarter

    /**
     * Only the repository's emptiness decides which callback the view holder receives.
     */
    override fun updateCardState() {
        if (globalClasses.reservationListRepository.isEmpty()) {
            viewHolder.onEmptyUpdate()
        } else {
            viewHolder.onNoUpdate()
        }
    }

    /**
     * Three patterns get the primary style and FLIGHT_LEG_CHANGED hides the text. Every other
     * pattern, including any pattern added later, falls to the secondary style.
     */
    override fun updateActionButton(viewModel: DomesticReservationSegmentViewModel) {
        when (viewModel.actionPattern) {
            MostImportantActionPattern.ALREADY_BOARDED,
            MostImportantActionPattern.UNCHECKED_IN_AND_20_MINUTES_PAST_DEPARTURE,
            MostImportantActionPattern.COUNTER_GUIDE -> viewHolder.showPrimaryActionText(
                viewModel.actionText
            )
            MostImportantActionPattern.FLIGHT_LEG_CHANGED -> viewHolder.hideActionText()
            else -> viewHolder.showActionText(viewModel.actionText)
        }
    }

    override fun onCardClicked(
        segment: ReservationSegment,
        viewModel: DomesticReservationSegmentViewModel,
        onDomesticBoardingTimelineButtonClickListener: DomesticCardClickListener,
        isFromTopFragment: Boolean
    ) {
        // LLP (seamless) carriers and the two internet standby seat patterns open the reservation detail
        // web view instead of the boarding timeline.
        val isSeamless = OperationCarrierCode.isLlpFlight(viewModel.operationCarrierCode)

        val action = viewModel.actionPattern
        val isStandby =
            (action == MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET) ||
                    (action == MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION)

        if (isSeamless || isStandby) {
            // The analytics event is sent before the web view starts; for example, a tap from the
            // reservation list (isFromTopFragment false) records the my-trips label.
            globalClasses.analytics.trackEvent(if (isFromTopFragment) R.string.analytics_home_dom_card_asw else R.string.analytics_my_trips_dom_card_asw)
            val seamlessCkiParameterForReservation = webViewStarter.getSeamlessCkiParameterForReservation(segment)
            // The cid depends on isFromTopFragment, like the analytics label.
            val dce = if (isFromTopFragment) DomesticCidEnum.FROM_HOME_CARD else DomesticCidEnum.FROM_RESERVATION_LIST_CARD
            webViewStarter.transitionToReservationDetailWebView(
                segment,
                seamlessCkiParameterForReservation,
                domesticCidEnum = dce
            )
            return
        }

        // Reached only when the carrier is not LLP and the pattern is neither standby value; the
        // outcome is then left to the listener passed in by the card.
        onDomesticBoardingTimelineButtonClickListener.onDomesticCardClick(segment, viewModel)
    }

    /**
     * SINGLE_UPDATE shows a spinner and dims the card, ALL_UPDATE only dims it, and NONE restores
     * it.
     */
    override fun updateLoadingState(viewModel: DomesticReservationSegmentViewModel) {
        when (viewModel.loadingStatus) {
            LoadingStatus.SINGLE_UPDATE -> viewHolder.showSoloUpdate()
            LoadingStatus.ALL_UPDATE -> viewHolder.showFullUpdate()
            LoadingStatus.NONE -> viewHolder.hideLoading()
        }
    }

    override fun updateTransitArea(viewModel: DomesticReservationSegmentViewModel) {
        // Only NOT_DISPLAY hides the transit image; every other display type shows it.
        if (viewModel.transitAreaDisplayStatus.transitAreaDisplayType == TransitAreaDisplayType.NOT_DISPLAY) {
            viewHolder.hideTransitImage()
        } else {
            viewHolder.showTransitImage()
        }
    }
}
