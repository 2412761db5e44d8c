package app.melvavel

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * A listener for receiving long held events for the international reservation segment card
 *
 */
interface InternationalCardLongClickListener {
    /**
     * Triggered when the international segment card is long clicked
     *
     * @param segment A [ReservationSegment] model used to create the card view model
     * @param viewModel The International segment view model
     * @param adapterPosition Adapter position of the long clicked card
     */
    fun onInternationalCardLongClick(
        segment: ReservationSegment,
        viewModel: InternationalReservationSegmentViewModel,
        adapterPosition: Int
    )
}
