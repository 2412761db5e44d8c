package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import app.melvavel.InternationalCardClickListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * The international reservation card's presenter (InternationalCardPresenter): its buttons, its
 * most important action, its loading state and the tap on the card.
 */
interface InternationalTimelineListener {
    fun refreshMembershipButtons()
    fun bindActionButton(viewModel: InternationalReservationSegmentViewModel)
    fun handleCardAction(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        onInternationalBoardingTimelineButtonClickListener: InternationalCardClickListener,
        adapterPosition: Int,
        isFromTopFragment: Boolean
    )
    fun bindLoadingStatus(viewModel: InternationalReservationSegmentViewModel)
}
