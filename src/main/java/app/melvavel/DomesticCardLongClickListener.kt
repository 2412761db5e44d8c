package app.melvavel

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * A listener for receiving long click events for the domestic reservation segment card
 *
 */
interface DomesticCardLongClickListener {
    /**
     * Triggered when the domestic segment card is long clicked
     *
     * @param segment A [ReservationSegment] model used to create the card view model
     * @param viewModel The domestic card view model
     */
    fun onDomesticCardLongClick(segment: ReservationSegment, viewModel: DomesticReservationSegmentViewModel)
}
