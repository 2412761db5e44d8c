/*
 * Turns an international reservation card's events into view callbacks and navigation.
 * bindActionButton and bindLoadingStatus pick one PassengerSelectListener callback from an enum
 * value on the view model. handleCardAction first records an analytics event named after the entry
 * screen. It then either hands the tap to the supplied click listener or opens the reservation
 * detail web view. The only stored state is the web view starter, taken from globalClasses when
 * the presenter is built.
 */
package app.melvavel

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.InternationalTimelineListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.PassengerSelectListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * 国際線予約カードのPresenter
 */
class InternationalCardPresenter(
    private val viewHolder: PassengerSelectListener,
    private val globalClasses: ReservationBaseCoordinator
) : InternationalTimelineListener {

    /**
     * Read once at construction, so this presenter keeps using the starter that globalClasses held
     * at that moment.
     */
    private val detailWebView = globalClasses
        .internationalSeamlessWebViewStarter

    /**
     * The callback depends only on whether the reservation list repository holds any segment: one
     * or more segments lead to onCancel, and an empty list leads to onClose.
     */
    override fun refreshMembershipButtons() {
        if (globalClasses.reservationListRepository.segments.isNotEmpty()) {
            viewHolder.onCancel()
        } else {
            viewHolder.onClose()
        }
    }

    override fun bindActionButton(viewModel: InternationalReservationSegmentViewModel) {
        // These three patterns pass actionText through onActionTextChanged.
        // FLIGHT_LEG_CHANGED_FOR_INTERNATIONAL calls onDismiss and uses no text. Every other
        // pattern passes the text to onActionText.
        when (viewModel.actionPattern) {
            InternationalMostImportantActionPattern.THANK_YOU_FOR_FLYING_WITH_US,
            InternationalMostImportantActionPattern.ONLINE_CHECKED_IN_NOT_AVAILABLE_CHECK_AT_AIRPORT,
            InternationalMostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_FOR_INTERNATIONAL -> {
                viewHolder.onActionTextChanged(viewModel.actionText)
            }
            InternationalMostImportantActionPattern.FLIGHT_LEG_CHANGED_FOR_INTERNATIONAL -> {
                viewHolder.onDismiss()
            }
            else -> {
                viewHolder.onActionText(viewModel.actionText)
            }
        }
    }

    /**
     * カードをタップしたときの処理
     */
    override fun handleCardAction(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        onInternationalBoardingTimelineButtonClickListener: InternationalCardClickListener,
        adapterPosition: Int,
        isFromTopFragment: Boolean
    ) {

        // The listener path needs both conditions. For example, a segment with the button flag set
        // but an HL status falls to the else branch and opens the web view.
        if (viewModel.shouldDisplayBoardingTimeLineButton && !viewModel.isHLSegmentStatus) {
            // The analytics event is sent before the navigation, and its key differs only by entry
            // screen: home or my trips.
            when (isFromTopFragment) {
                true -> {
                    globalClasses.analytics
                        .trackEvent(R.string.analytics_home_int_card_passenger_guide)
                }
                false -> {
                    globalClasses.analytics
                        .trackEvent(R.string.analytics_my_trips_int_card_passenger_guide)
                }
            }
            onInternationalBoardingTimelineButtonClickListener.onInternationalCardClick(
                segment, viewModel, adapterPosition
            )
        } else {
            // ASWを開く
            when (isFromTopFragment) {
                true -> {
                    globalClasses.analytics
                        .trackEvent(R.string.analytics_home_int_card_asw)
                }
                false -> {
                    globalClasses.analytics
                        .trackEvent(R.string.analytics_my_trips_int_card_asw)
                }
            }

            // The cid follows the entry screen given by isFromTopFragment.
            val ice = if (isFromTopFragment)
                InternationalCidEnum.FROM_HOME_CARD
            else
                InternationalCidEnum.FROM_RESERVATION_LIST_CARD
            // The same segment is forwarded, so the web view shows the reservation of the card
            // that was tapped.
            detailWebView.transitionToReservationDetailWebView(
                segment, internationalCidEnum = ice
            )
        }
    }

    override fun bindLoadingStatus(viewModel: InternationalReservationSegmentViewModel) {
        // ALL_UPDATE maps to onShow, SINGLE_UPDATE to onRetry and NONE to onConfirm. Any other
        // status calls nothing, so the view keeps whatever state it last showed.
        when (viewModel.loadingStatus) {
            LoadingStatus.ALL_UPDATE -> {
                viewHolder.onShow()
            }
            LoadingStatus.SINGLE_UPDATE -> {
                viewHolder.onRetry()
            }
            LoadingStatus.NONE -> {
                viewHolder.onConfirm()
            }
            else -> Unit
        }
    }
}
