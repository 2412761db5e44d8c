package app.melvavel

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * A listener for receiving click events for the international reservation segment card
 *
 */
interface InternationalCardClickListener {
    /**
     * Triggered when the international segment card is clicked
     *
     * @param segment A [ReservationSegment] model used to create the card view model
     * @param viewModel The International segment view model
     * @param adapterPosition Adapter position of the clicked card
     */
    fun onInternationalCardClick(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        adapterPosition: Int
    )
}
