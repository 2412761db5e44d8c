package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import app.melvavel.ReservationSearchClickListener

/**
 * Listener of the reservation area's add/search buttons (TopFragment builds it from
 * ReservationBaseFragment.reservationAddSearchListener).
 */
data class TopReservationAreaListeners(
    val addReservationListener: ReservationSearchClickListener
)
